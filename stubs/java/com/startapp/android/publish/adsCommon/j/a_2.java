/*
 * Stand-in for the view scanner of StartApp's SDK (com.startapp.*, not served). One scan runs from
 * d() to e() over SessionManager's sessions: the walk meets views in drawing order, so a view met
 * after an ad view is drawn above it and covers it where the two overlap on screen.
 */
package com.startapp.android.publish.adsCommon.j;

import android.graphics.Rect;
import android.view.View;

import com.brivitor.ViewState;
import com.dratatro.SessionManager;
import com.viewability.sdk.lib.core.session.AdSession;
import com.viewability.sdk.lib.core.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class a_2 {
    private final HashSet<String> visible = new HashSet<>();
    private final HashSet<String> hidden = new HashSet<>();
    private final HashMap<View, String> adViews = new HashMap<>();
    private final ArrayList<View> reached = new ArrayList<>();
    private View last;

    // Starts a scan: sessions whose ad view can be seen are visible, the others hidden.
    public void d() {
        for (AdSession session : SessionManager.getInstance().getSessions()) {
            if (ViewUtils.isValid(session.getAdView())) {
                visible.add(session.getId());
                adViews.put(session.getAdView(), session.getId());
            } else {
                hidden.add(session.getId());
            }
        }
    }

    public HashSet<String> b() {
        return visible;
    }

    public HashSet<String> c() {
        return hidden;
    }

    // The session id of a visible ad view, else null.
    public String a(View view) {
        String id = adViews.get(view);
        if (id != null) {
            last = view;
        }
        return id;
    }

    // Marks the ad view last returned by a(View) as reached.
    public void f() {
        reached.add(last);
    }

    // The ids of the reached ad views that this view overlaps on screen, or null when none.
    public ArrayList<String> b(View view) {
        ArrayList<String> ids = new ArrayList<>();
        for (View adView : reached) {
            if (!holds(view, adView) && Rect.intersects(area(view), area(adView))) {
                ids.add(adViews.get(adView));
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    public int c(View view) {
        for (View adView : adViews.keySet()) {
            if (holds(view, adView)) {
                return ViewState.DESCRIBED;
            }
        }
        return b(view) == null ? ViewState.IGNORED : ViewState.DESCRIBED;
    }

    public void e() {
        visible.clear();
        hidden.clear();
        adViews.clear();
        reached.clear();
        last = null;
    }

    // Whether view is adView or one of its ancestors.
    private static boolean holds(View view, View adView) {
        for (Object v = adView; v instanceof View; v = ((View) v).getParent()) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    private static Rect area(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
