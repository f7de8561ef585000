/*
 * Stand-in for StartApp's display listener (com.startapp.*, not served).
 */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adNotDisplayed(Ad ad);

    void adHidden(Ad ad);

    void adClicked(Ad ad);
}
