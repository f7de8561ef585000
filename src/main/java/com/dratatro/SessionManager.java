package com.dratatro;

import com.viewability.sdk.lib.core.session.AdSession;

import java.util.ArrayList;

/**
 * Process-wide list of the open ad sessions. The caller that opens and closes sessions adds and
 * removes them; the tracker and the screen monitor read it on the main thread.
 */
public final class SessionManager {
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static SessionManager instance = new SessionManager();
    private final ArrayList<AdSession> sessions = new ArrayList<>();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Returns the live list itself. A loop over it must not add or remove sessions, or ArrayList's
     * iterator throws ConcurrentModificationException.
     */
    public final ArrayList<AdSession> getSessions() {
        return this.sessions;
    }

    public final void addSession(AdSession session) {
        this.sessions.add(session);
    }

    public final void removeSession(AdSession session) {
        this.sessions.remove(session);
    }

    private SessionManager() {
    }
}
