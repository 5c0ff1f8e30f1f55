package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/** Stand-in for StartApp's SDK start: it only logs. */
public class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
        // Only logs; StartApp actually starts its SDK.
        Log.i("StartApp", "initialized for " + appId);
    }
}
