/*
 * Stand-in for the viewability SDK's ad session (com.viewability.sdk.lib.core, not served): an id,
 * the ad view it measures, and the event sender that takes its measurements.
 */
package com.viewability.sdk.lib.core.session;

import android.view.View;

import java.util.UUID;

public class AdSession {
    private final String id = UUID.randomUUID().toString();
    private final View adView;
    private final EventSender eventSender = new EventSender();

    public AdSession(View adView) {
        this.adView = adView;
    }

    public String getId() {
        return id;
    }

    public View getAdView() {
        return adView;
    }

    public EventSender getEventSender() {
        return eventSender;
    }
}
