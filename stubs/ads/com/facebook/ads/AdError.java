package com.facebook.ads;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class AdError {
    private final String errorMessage;

    /**
     * Holds only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
