package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for MoPub's ad view: a plain block once loaded. */
public class MoPubView extends View {
    private String adUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        // Only paints a colour; MoPub fetches an ad for adUnitId.
        setBackgroundColor(Color.rgb(0xff, 0xa0, 0x00));
    }

    public void destroy() {
        setBackground(null);
    }
}
