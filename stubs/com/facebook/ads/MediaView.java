package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Facebook Audience Network's media view: a plain block. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Paints a fixed colour; the real view shows the ad's image or video.
        setBackgroundColor(Color.rgb(0x00, 0x89, 0x7b));
    }
}
