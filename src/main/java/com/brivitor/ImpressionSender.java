package com.brivitor;

import com.dratatro.SessionManager;
import com.viewability.sdk.lib.core.session.AdSession;
import com.viewability.sdk.lib.core.tracking.support.Clock;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Hands the tracker's scan results to the event senders of the sessions they concern. A visible
 * state equal to the last one sent is not sent again until cancel.
 */
final class ImpressionSender {
    private String lastState;

    // The tracker hands in a Clock; the times come with each call, so it is not kept.
    ImpressionSender(Clock clock) {
    }

    /**
     * Sends only when the JSON text differs from the last one sent. The text is recorded before
     * the loop, so it counts as sent even when no session id matches.
     */
    void sendVisible(JSONObject state, HashSet<String> ids, double time) {
        String text = state.toString();
        if (text.equals(this.lastState)) {
            return;
        }
        this.lastState = text;
        for (AdSession session : SessionManager.getInstance().getSessions()) {
            if (ids.contains(session.getId())) {
                session.getEventSender().sendVisible(state, time);
            }
        }
    }

    /**
     * Never deduplicated, and lastState is left as it is. A later visible state equal to the last
     * one stays held back until cancel.
     */
    void sendHidden(JSONObject state, HashSet<String> ids, double time) {
        for (AdSession session : SessionManager.getInstance().getSessions()) {
            if (ids.contains(session.getId())) {
                session.getEventSender().sendHidden(state);
            }
        }
    }

    void cancel() {
        this.lastState = null;
    }
}
