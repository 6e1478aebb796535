package com.facebook.ads;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
