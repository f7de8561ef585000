/*
 * Stand-in for the viewability SDK's view walker (com.viewability.sdk.lib.core, not served): it
 * describes views by their place on screen and walks them in drawing order.
 */
package com.viewability.sdk.lib.core.walker;

import android.view.View;
import android.view.ViewGroup;

import com.dratatro.SessionManager;
import com.viewability.sdk.lib.core.session.AdSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONObject;

public class AdViewWalker {

    public interface Listener {
        void onView(View view, AdViewWalker walker, JSONObject parentState);
    }

    // {x, y, width, height} on screen; for null, the root, whose size JsonUtils.finish sets.
    public JSONObject describe(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        HashMap<String, Integer> state = new HashMap<>();
        state.put("x", location[0]);
        state.put("y", location[1]);
        state.put("width", view == null ? 0 : view.getWidth());
        state.put("height", view == null ? 0 : view.getHeight());
        return new JSONObject(state);
    }

    // For the root the children are the root views of the windows that hold the sessions' ad views.
    public void walk(View view, JSONObject state, Listener listener, boolean root) {
        ArrayList<View> children = new ArrayList<>();
        if (root) {
            for (AdSession session : SessionManager.getInstance().getSessions()) {
                View rootView = session.getAdView().getRootView();
                if (!children.contains(rootView)) {
                    children.add(rootView);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            // Drawing order: by Z, and by index where Z is equal (the sort is stable).
            Collections.sort(children, new Comparator<View>() {
                public int compare(View a, View b) {
                    return Float.compare(a.getZ(), b.getZ());
                }
            });
        }
        for (View child : children) {
            listener.onView(child, this, state);
        }
    }
}
