package com.facebook.ads;

import android.content.Context;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
