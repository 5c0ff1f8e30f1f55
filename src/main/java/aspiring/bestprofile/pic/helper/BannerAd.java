/*
 * Finds the AdView once, at construction, so the activity's layout must already be set; otherwise
 * adView is null and load() throws NullPointerException.
 */
package aspiring.bestprofile.pic.helper;

import android.app.Activity;

import aspiring.bestprofile.pic.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The banner at the foot of a screen whose layout holds the AdView.
 */
public class BannerAd {

    private AdView adView;

    public BannerAd(Activity activity) {
        adView = activity.findViewById(R.id.adView);
    }

    public void load() {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
