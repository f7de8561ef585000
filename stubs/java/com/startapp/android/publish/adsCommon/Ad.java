/*
 * Stand-in for StartApp's ad type (com.startapp.*, not served); listeners receive the ad they
 * concern.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
