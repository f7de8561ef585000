/*
 * Stand-in for the viewability SDK's TimeUtils (com.viewability.sdk.lib.core, not served).
 */
package com.viewability.sdk.lib.core;

import android.os.SystemClock;

public final class TimeUtils {
    // Milliseconds from a monotonic clock.
    public static double now() {
        return SystemClock.elapsedRealtime();
    }
}
