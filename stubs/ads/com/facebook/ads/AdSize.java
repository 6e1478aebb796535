package com.facebook.ads;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
