package com.facebook.ads;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
