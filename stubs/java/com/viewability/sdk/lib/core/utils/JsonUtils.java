/*
 * Stand-in for the viewability SDK's JsonUtils (com.viewability.sdk.lib.core, not served): builds
 * the state tree that the tracker hands to the sessions.
 */
package com.viewability.sdk.lib.core.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static void merge(JSONObject parent, JSONObject child) {
        JSONArray children = parent.optJSONArray("childViews");
        if (children == null) {
            children = new JSONArray();
            put(parent, "childViews", children);
        }
        children.put(child);
    }

    // Records the ad session id of an ad view's state.
    public static void putString(JSONObject state, String id) {
        put(state, "adSessionId", id);
    }

    // Records the ids of the ad views that this view covers.
    public static void putList(JSONObject state, ArrayList<String> ids) {
        put(state, "coveredAdSessionIds", new JSONArray(ids));
    }

    // Sizes the root to cover its children.
    public static void finish(JSONObject root) {
        JSONArray children = root.optJSONArray("childViews");
        int width = 0;
        int height = 0;
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            width = Math.max(width, child.optInt("x") + child.optInt("width"));
            height = Math.max(height, child.optInt("y") + child.optInt("height"));
        }
        put(root, "width", width);
        put(root, "height", height);
    }

    private static void put(JSONObject state, String key, Object value) {
        try {
            state.put(key, value);
        } catch (JSONException e) {
            // Only a null key or a non-finite number is refused, and neither is put here.
            throw new IllegalArgumentException(e);
        }
    }
}
