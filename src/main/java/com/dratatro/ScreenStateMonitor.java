package com.dratatro;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.viewability.sdk.lib.core.session.AdSession;

/**
 * Process-wide monitor that tracks whether the screen is on and unlocked, and pushes each change
 * to every ad session and to one optional listener. screenOff starts false, so the screen counts
 * as on until an event says otherwise.
 */
public final class ScreenStateMonitor {
    private static ScreenStateMonitor instance = new ScreenStateMonitor();
    private Context context;
    boolean screenOff;
    ScreenStateListener listener;
    boolean registered;
    private BroadcastReceiver receiver;

    /**
     * Listener interface for receiving screen state change events.
     */
    public interface ScreenStateListener {
        /**
         * Called when the screen state changes.
         *
         * @param screenOn true if the screen is now on and unlocked, false otherwise
         */
        void onScreenStateChanged(boolean screenOn);
    }

    /**
     * Returns the singleton instance of the ScreenStateMonitor.
     *
     * @return the singleton instance
     */
    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    /**
     * Starts monitoring screen state changes.
     */
    public final void startMonitoring() {
        // Requires setContext first, because the receiver is registered on that context. Each call
        // registers a new receiver, and only the latest one is kept for stopMonitoring.
        this.receiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // The screenOff checks turn repeated broadcasts of the same kind into
                        // no-ops, so sessions and the listener only see real transitions.
                        if (!ScreenStateMonitor.this.screenOff) {
                            ScreenStateMonitor.this.screenOff = true;
                            // Once stopMonitoring has cleared registered, nothing is dispatched.
                            if (ScreenStateMonitor.this.registered) {
                                ScreenStateMonitor.this.dispatchState();
                                if (ScreenStateMonitor.this.listener != null) {
                                    ScreenStateMonitor.this.listener.onScreenStateChanged(ScreenStateMonitor.this.isScreenOn());
                                }
                            }
                        }
                    } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                        // USER_PRESENT arrives after unlock, so it can end an off state that a
                        // locked SCREEN_ON left in place.
                        if (ScreenStateMonitor.this.screenOff) {
                            ScreenStateMonitor.this.screenOff = false;
                            if (ScreenStateMonitor.this.registered) {
                                ScreenStateMonitor.this.dispatchState();
                                if (ScreenStateMonitor.this.listener != null) {
                                    ScreenStateMonitor.this.listener.onScreenStateChanged(ScreenStateMonitor.this.isScreenOn());
                                }
                            }
                        }
                    } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        // A screen that is on behind the lock screen still counts as off; the
                        // later USER_PRESENT flips it.
                        if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode() && ScreenStateMonitor.this.screenOff) {
                            ScreenStateMonitor.this.screenOff = false;
                            if (ScreenStateMonitor.this.registered) {
                                ScreenStateMonitor.this.dispatchState();
                                if (ScreenStateMonitor.this.listener != null) {
                                    ScreenStateMonitor.this.listener.onScreenStateChanged(ScreenStateMonitor.this.isScreenOn());
                                }
                            }
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(this.receiver, intentFilter);
        this.registered = true;
        // Push the initial state straight away so sessions do not wait for the first broadcast.
        dispatchState();
    }

    /**
     * Stops monitoring screen state changes.
     */
    public final void stopMonitoring() {
        if (!(this.context == null || this.receiver == null)) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        // Resetting screenOff means the next start reports the screen as on, whatever its real
        // state. The listener must be set again after this.
        this.registered = false;
        this.screenOff = false;
        this.listener = null;
    }

    private ScreenStateMonitor() {
    }

    // Pushes the current screen state to every active session.
    final void dispatchState() {
        // Sessions receive the new state before the listener is told.
        boolean screenOn = !this.screenOff;
        for (AdSession session : SessionManager.getInstance().getSessions()) {
            session.getEventSender().setScreenOn(screenOn);
        }
    }

    /**
     * Sets the application context for this monitor.
     *
     * @param context any context; its application context is kept
     */
    public final void setContext(Context context) {
        // Keeping the application context avoids holding an activity beyond its lifecycle.
        this.context = context.getApplicationContext();
    }

    /**
     * Sets the listener for screen state change events.
     *
     * @param screenStateListener the listener
     */
    public final void setListener(ScreenStateListener screenStateListener) {
        this.listener = screenStateListener;
    }

    /**
     * Returns whether the screen is currently on and unlocked.
     *
     * @return true if the screen is on, false otherwise
     */
    public final boolean isScreenOn() {
        return !this.screenOff;
    }
}
