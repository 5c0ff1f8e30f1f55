package com.applovin.b;

import android.content.Context;
import android.util.Log;

/** Stand-in for AppLovin's SDK start: it only logs. */
public class m {
    public static void b(Context context) {
        Log.i("AppLovin", "SDK initialized");
    }
}
