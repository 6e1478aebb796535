package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.StandIn;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class NativeAdView {

    /**
     * A fixed 300 dp block; the SDK renders the ad's own content.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return StandIn.placeholder(context, "Native ad " + nativeAd.placementId, Color.rgb(0x15, 0x65, 0xC0), 300);
    }
}
