/*
 * Stand-in for the viewability SDK's Clock (com.viewability.sdk.lib.core, not served): its
 * callers only create it and hand it on.
 */
package com.viewability.sdk.lib.core.tracking.support;

public class Clock {
}
