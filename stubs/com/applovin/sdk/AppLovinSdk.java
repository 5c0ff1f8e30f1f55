package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for AppLovin's SDK start: it only logs. */
public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        // Only logs; AppLovin actually starts its SDK.
        Log.i("AppLovin", "SDK initialized");
    }
}
