package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import standin.StandIn;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** A filled banner is a placeholder of its size; an unfilled one stays empty. */
    public void loadAd() {
        StandIn.load(placementId, () -> addView(StandIn.placeholder(getContext(), "Banner ad " + placementId,
                Color.rgb(0x2E, 0x7D, 0x32), adSize.height)), () -> {
        });
    }
}
