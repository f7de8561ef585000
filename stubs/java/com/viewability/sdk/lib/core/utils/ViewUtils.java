/*
 * Stand-in for the viewability SDK's ViewUtils (com.viewability.sdk.lib.core, not served).
 */
package com.viewability.sdk.lib.core.utils;

import android.view.View;

public final class ViewUtils {
    // A view that can be seen: attached to a window, shown, and of non-empty size.
    public static boolean isValid(View view) {
        return view != null && view.isAttachedToWindow() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
