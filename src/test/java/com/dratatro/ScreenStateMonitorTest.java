/*
 * Checks three things. While monitoring, screen broadcasts reach each open session's sender and
 * the listener, but only when the screen state changes. A lock screen keeps the screen counted off
 * until the user is present. stopMonitoring resets the state to on and stops further delivery.
 */
package com.dratatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.viewability.sdk.lib.core.session.AdSession;
import com.viewability.sdk.lib.core.session.EventSender;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateMonitorTest {

    @Test
    public void screenChangesReachSessionsAndListenerOnlyWhileMonitoring() {
        Application app = RuntimeEnvironment.getApplication();
        AdSession session = new AdSession(new View(app));
        EventSender sender = session.getEventSender();
        SessionManager.getInstance().addSession(session);
        ArrayList<Boolean> heard = new ArrayList<>();
        ScreenStateMonitor monitor = ScreenStateMonitor.getInstance();
        monitor.setContext(app);
        // The listener records each value it is handed, in order, so the list shows exactly which
        // changes were passed on.
        monitor.setListener(heard::add);
        monitor.startMonitoring();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            assertFalse(sender.isScreenOn());
            assertEquals(Arrays.asList(false), heard);

            // The sender is set on by hand; a second screen-off that leaves it on shows that the
            // monitor, already off, passed nothing on.
            sender.setScreenOn(true);
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            assertTrue(sender.isScreenOn());
            assertEquals(1, heard.size());

            // With input restricted, as on a lock screen, screen-on alone is expected to leave the
            // monitor off; USER_PRESENT then turns it on.
            shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            ShadowLooper.idleMainLooper();
            assertFalse(monitor.isScreenOn());
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            ShadowLooper.idleMainLooper();
            assertTrue(monitor.isScreenOn());
            assertEquals(Arrays.asList(false, true), heard);

            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            // After this off broadcast, stopping is expected to report on again, while the sender
            // keeps the off it received.
            monitor.stopMonitoring();
            assertTrue(monitor.isScreenOn());
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            assertTrue(monitor.isScreenOn());
            assertFalse(sender.isScreenOn());
            assertEquals(Arrays.asList(false, true, false), heard);
        } finally {
            monitor.stopMonitoring();
            SessionManager.getInstance().removeSession(session);
        }
    }
}
