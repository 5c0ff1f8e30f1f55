/*
 * Reads the AdMob app ID from the admob_app_id string resource and passes it to
 * MobileAds.initialize.
 */
package aspiring.bestprofile.pic.helper;

import android.app.Activity;

import aspiring.bestprofile.pic.R;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDKs that the screens need before they load ads.
 */
public class StartupHelper {

    public static void init(Activity activity) {
        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
    }
}
