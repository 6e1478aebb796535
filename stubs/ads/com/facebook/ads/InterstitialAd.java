package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

import java.util.EnumSet;

import standin.StandIn;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded, invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        StandIn.load(placementId, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError("No fill for placement \"" + placementId + "\"")));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * This turns true only after destroy; the Audience Network SDK also reports an ad as
     * invalidated once it has expired.
     */
    public boolean isAdInvalidated() {
        return invalidated;
    }

    /**
     * In this stub show returns nothing and does not check that an ad has loaded, while the SDK's
     * show returns a boolean.
     */
    public void show() {
        StandIn.showFullScreen(context, "Interstitial ad " + placementId, Color.rgb(0x6A, 0x1B, 0x9A),
                () -> listener.onInterstitialDisplayed(this), () -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        loaded = false;
        invalidated = true;
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener adListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Nothing is cached ahead by the stand-in. */
        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
