package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads' SDK start: it only logs. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
        // Only logs; AdMob actually starts its SDK.
        Log.i("AdMob", "initialized for " + appId);
    }
}
