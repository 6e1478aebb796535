package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class MediaView extends FrameLayout {

    /** Shows a solid placeholder in place of the ad's image or video. */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x64, 0xB5, 0xF6));
    }
}
