package com.google.android.gms.ads;

/** Google Mobile Ads stand-in (stubs/ads): no ad network is reached. */
public abstract class FullScreenContentCallback {
    /**
     * The SDK also has failed-to-show, impression and click callbacks.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
