/*
 * Stand-in for the walker provider of StartApp's SDK (com.startapp.*, not served).
 */
package com.startapp.android.publish.adsCommon.g;

import com.viewability.sdk.lib.core.walker.AdViewWalker;

public class f {
    private final AdViewWalker walker = new AdViewWalker();

    public AdViewWalker a() {
        return walker;
    }
}
