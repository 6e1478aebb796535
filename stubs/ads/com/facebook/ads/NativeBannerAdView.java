package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.StandIn;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class NativeBannerAdView {

    /**
     * Returns a plain placeholder, not the SDK's rendered template.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return StandIn.placeholder(context, "Native banner ad " + nativeBannerAd.placementId,
                Color.rgb(0x00, 0x83, 0x8F), type.height);
    }

    public enum Type {
        HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
