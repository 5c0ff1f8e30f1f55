package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for AppLovin's interstitial: it never has an ad ready. */
public class AppLovinInterstitialAd {
    /**
     * Always false; AppLovin reports whether an ad has loaded.
     */
    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Activity activity) {
        Log.i("AppLovin", "interstitial shown");
    }
}
