/*
 * Drives the tracker against a real view hierarchy under Robolectric: an ad view with an open
 * session, a view drawn over part of it, and one that touches neither. It checks the first visible
 * tree, that an unchanged tree is not sent again, that hiding the ad sends a hidden state and lets
 * the same tree go out again, and that nothing more goes out after stopTracking.
 */
package com.brivitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dratatro.SessionManager;
import com.viewability.sdk.lib.core.session.AdSession;
import com.viewability.sdk.lib.core.session.EventSender;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewImpressionTrackerTest {

    /**
     * Adds a size by size square at the given margins, so its screen place follows from the
     * numbers: the ad spans 100 to 200 on both axes, the cover 150 to 230, overlapping it, and
     * before 0 to 50, touching neither.
     */
    private static View place(FrameLayout parent, int left, int top, int size) {
        View view = new View(parent.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = left;
        params.topMargin = top;
        parent.addView(view, params);
        return view;
    }

    private static void collect(JSONObject state, ArrayList<JSONObject> all) {
        all.add(state);
        JSONArray children = state.optJSONArray("childViews");
        for (int i = 0; children != null && i < children.length(); i++) {
            collect(children.optJSONObject(i), all);
        }
    }

    /**
     * Matches a node by the view's screen location and width, which assumes the tree's x, y and
     * width use the same units; null when no node matches.
     */
    private static JSONObject find(JSONObject tree, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ArrayList<JSONObject> all = new ArrayList<>();
        collect(tree, all);
        for (JSONObject state : all) {
            if (state.optInt("x") == location[0] && state.optInt("y") == location[1] && state.optInt("width") == view.getWidth()) {
                return state;
            }
        }
        return null;
    }

    /**
     * Advances the main looper's clock by 200 ms so work scheduled within that time runs.
     */
    private static void tick() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tickReportsTheAdItsCoverAndHiddenState() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        View before = place(screen, 0, 0, 50);
        View ad = place(screen, 100, 100, 100);
        View cover = place(screen, 150, 150, 80);
        // Runs pending layout so the views have their screen places before the session exists and
        // the first scan happens.
        ShadowLooper.idleMainLooper();
        AdSession session = new AdSession(ad);
        EventSender sender = session.getEventSender();
        SessionManager.getInstance().addSession(session);
        try {
            ViewImpressionTracker.startTicking();
            ShadowLooper.idleMainLooper();
            JSONObject first = sender.getVisibleState();
            assertEquals(session.getId(), find(first, ad).getString("adSessionId"));
            assertEquals(session.getId(), find(first, cover).getJSONArray("coveredAdSessionIds").getString(0));
            assertEquals(null, find(first, before));
            double firstTime = sender.getVisibleTime();

            tick();
            // Same tree, so ImpressionSender returns early and the visible time stays as it was.
            assertEquals(firstTime, sender.getVisibleTime(), 0);

            ad.setVisibility(View.GONE);
            tick();
            assertNotNull(sender.getHiddenState());

            // Nothing was visible, so the sender was cancelled and the unchanged state goes out again.
            ad.setVisibility(View.VISIBLE);
            tick();
            assertEquals(first.toString(), sender.getVisibleState().toString());
            assertTrue(sender.getVisibleTime() > firstTime);

            ViewImpressionTracker.stopTracking();
            double lastTime = sender.getVisibleTime();
            // Moving the cover to 90 to 170 would change the tree, so an unchanged time after two
            // ticks shows the scans stopped.
            cover.setTranslationX(-60);
            tick();
            tick();
            assertEquals(lastTime, sender.getVisibleTime(), 0);
        } finally {
            ViewImpressionTracker.stopTracking();
            // SessionManager is process-wide, so the session is removed to keep it out of later
            // tests.
            SessionManager.getInstance().removeSession(session);
        }
    }
}
