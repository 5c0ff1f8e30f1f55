package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/** Stand-in for StartApp's ad: ready once loaded. */
public class StartAppAd {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
        // Ready at once, unlike StartApp's asynchronous load.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.i("StartApp", "ad shown");
        ready = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
