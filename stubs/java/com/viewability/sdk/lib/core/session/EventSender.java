/*
 * Stand-in for the viewability SDK's event sender (com.viewability.sdk.lib.core, not served). A
 * real SDK forwards these to the ad's measurement script; this one keeps the latest of each.
 */
package com.viewability.sdk.lib.core.session;

import org.json.JSONObject;

public class EventSender {
    private boolean screenOn = true;
    private JSONObject visibleState;
    private double visibleTime;
    private JSONObject hiddenState;

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public void sendVisible(JSONObject state, double time) {
        this.visibleState = state;
        this.visibleTime = time;
    }

    public void sendHidden(JSONObject state) {
        this.hiddenState = state;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public JSONObject getVisibleState() {
        return visibleState;
    }

    public double getVisibleTime() {
        return visibleTime;
    }

    public JSONObject getHiddenState() {
        return hiddenState;
    }
}
