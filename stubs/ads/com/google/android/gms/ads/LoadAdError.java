package com.google.android.gms.ads;

/** Google Mobile Ads stand-in (stubs/ads): no ad network is reached. */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
