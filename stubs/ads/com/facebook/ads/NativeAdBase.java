package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public abstract class NativeAdBase implements Ad {
    final Context context;
    final String placementId;
    NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Nothing here calls onMediaDownloaded or onLoggingImpression, which the SDK reports after a
     * load and on an impression.
     */
    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        StandIn.load(placementId, () -> listener.onAdLoaded(this),
                () -> listener.onError(this, new AdError("No fill for placement \"" + placementId + "\"")));
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener adListener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
