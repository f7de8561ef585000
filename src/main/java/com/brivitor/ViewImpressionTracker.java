/*
 * Runs a repeating scan of the view tree on the main looper and hands each result to an
 * ImpressionSender. startTicking queues one scan at once, plus a tickLoop that queues another scan
 * and itself every 200 ms until stopTracking clears tickHandler. Each scan resets the shared
 * counters, then works from the scanner's c() and b() collections. When c() is non-empty it sends
 * a hidden report built from walker.describe(null). When b() is non-empty it walks the tree with
 * this singleton as the listener, and onView builds a JSON state for each view it accepts;
 * otherwise the sender is cancelled. reset stops the loop, empties pendingItems and cancels the
 * sender on the main thread.
 */
package com.brivitor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.viewability.sdk.lib.core.TimeUtils;
import com.viewability.sdk.lib.core.tracking.support.Clock;
import com.viewability.sdk.lib.core.utils.JsonUtils;
import com.viewability.sdk.lib.core.utils.ViewUtils;
import com.viewability.sdk.lib.core.walker.AdViewWalker;
import com.startapp.android.publish.adsCommon.g.f;
import com.startapp.android.publish.adsCommon.j.a_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ViewImpressionTracker implements AdViewWalker.Listener {
    /**
     * Eager singleton returned by getInstance, so updateTask and reset work on the same fields
     * across every scan.
     */
    private static ViewImpressionTracker instance = new ViewImpressionTracker();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while ticking is on. startTicking and stopTracking use it as the on/off flag,
     * and tickLoop checks it before rescheduling.
     */
    private static Handler tickHandler = null;
    // Runs one scan of the tracked views and hands the results to the sender.
    private static final Runnable updateTask = new Runnable() {
        public final void run() {
            ViewImpressionTracker instance = ViewImpressionTracker.getInstance();
            // Zeroed at the start of each scan, then raised by one in onView for each view not
            // IGNORED.
            instance.viewCount = 0;
            instance.lastTime = TimeUtils.now();
            instance.viewScanner.d();
            double scanTime = TimeUtils.now();
            AdViewWalker walker = instance.visitorProvider.a();
            if (instance.viewScanner.c().size() > 0) {
                // Both reports start from walker.describe(null), the root description. The hidden
                // report is sent without any tree walk.
                JSONObject hiddenState = walker.describe(null);
                instance.sender.sendHidden(hiddenState, instance.viewScanner.c(), scanTime);
            }
            if (instance.viewScanner.b().size() > 0) {
                JSONObject visibleState = walker.describe(null);
                // ROOT makes scanView pass true to walk, and this tracker goes in as the listener.
                instance.scanView(null, walker, visibleState, ViewState.ROOT);
                JsonUtils.finish(visibleState);
                instance.sender.sendVisible(visibleState, instance.viewScanner.b(), scanTime);
            } else {
                instance.sender.cancel();
            }
            instance.viewScanner.e();
            TimeUtils.now();
            if (instance.pendingItems.size() > 0) {
                for (Object next : instance.pendingItems) {
                }
            }
        }
    };
    private static final Runnable tickLoop = new Runnable() {
        public final void run() {
            if (ViewImpressionTracker.tickHandler != null) {
                ViewImpressionTracker.tickHandler.post(ViewImpressionTracker.updateTask);
                // Requeues itself, so a scan runs about every 200 ms. Once stopTracking nulls
                // tickHandler, a tick already queued does nothing and the chain ends.
                ViewImpressionTracker.tickHandler.postDelayed(ViewImpressionTracker.tickLoop, 200);
            }
        }
    };
    private int viewCount;
    private double lastTime;
    private List<Object> pendingItems = new ArrayList<>();
    private a_2 viewScanner = new a_2();
    private f visitorProvider = new f();
    private ImpressionSender sender = new ImpressionSender(new Clock());

    public static void startTicking() {
        // Only the first call starts the loop: one scan runs at once and the first tick follows
        // 200 ms later. Later calls do nothing until stopTracking resets the handler.
        if (tickHandler == null) {
            tickHandler = new Handler(Looper.getMainLooper());
            tickHandler.post(updateTask);
            tickHandler.postDelayed(tickLoop, 200);
        }
    }

    public final void reset() {
        stopTracking();
        this.pendingItems.clear();
        // cancel is posted to the main looper, the thread the scans also run on, so it never runs
        // in the middle of a scan.
        mainHandler.post(new Runnable() {
            public final void run() {
                ViewImpressionTracker.this.sender.cancel();
            }
        });
    }

    @Override
    public final void onView(View view, AdViewWalker walker, JSONObject parentState) {
        if (ViewUtils.isValid(view)) {
            JSONObject viewState;
            boolean handled = false;
            int scanResult = this.viewScanner.c(view);
            // An IGNORED view is neither counted nor described, and no walk starts from it here.
            if (scanResult != ViewState.IGNORED) {
                viewState = walker.describe(view);
                JsonUtils.merge(parentState, viewState);
                String key = this.viewScanner.a(view);
                // A non-null key is written into the view's state, and the view counts as handled:
                // no walk starts below it.
                if (key != null) {
                    JsonUtils.putString(viewState, key);
                    this.viewScanner.f();
                    handled = true;
                }
                if (!handled) {
                    ArrayList<String> values = this.viewScanner.b(view);
                    if (values != null) {
                        JsonUtils.putList(viewState, values);
                    }
                    // Walks below this view with its own state as the parent; scanView passes true
                    // only if scanResult equals ROOT.
                    scanView(view, walker, viewState, scanResult);
                }
                this.viewCount++;
            }
        }
    }

    ViewImpressionTracker() {
    }

    public static ViewImpressionTracker getInstance() {
        return instance;
    }

    private void scanView(View view, AdViewWalker walker, JSONObject jsonState, int state) {
        walker.walk(view, jsonState, this, state == ViewState.ROOT);
    }

    public static void stopTracking() {
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickLoop);
            tickHandler = null;
        }
    }
}
