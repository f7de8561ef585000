/*
 * Tests the exit screen against a catalog stub running as its own process: the app grid filled
 * over the network, the Yes and No buttons, the double back press, the notification entry and the
 * offline path. Network tests wait by advancing the Robolectric main looper and sleeping in turns,
 * since Volley's replies come from real threads.
 */
package com.nordevo.a26januaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    static Process catalog;

    // The catalog stub runs in a JVM of its own, as the real server would be elsewhere.
    @BeforeClass
    public static void startCatalog() throws Exception {
        // Runs the stub from its source file with the same JVM the tests use; merged stderr means
        // a startup error becomes the first line read.
        catalog = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/catalog/CatalogServer.java")
                .redirectErrorStream(true).start();
        // readLine blocks until the stub prints its first line, so the tests start only after that
        // line appears, or fail with it as the message.
        String started = new BufferedReader(new InputStreamReader(catalog.getInputStream())).readLine();
        assertTrue(started, started.startsWith("Catalog stub on"));
    }

    @AfterClass
    public static void stopCatalog() {
        // Stops the child process so it does not outlive the test run.
        catalog.destroy();
    }

    // Volley answers on the main looper from its own threads; the looper's clock moves on too, so
    // that the grid lays out what arrived.
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        // Each round moves the looper 50 ms and sleeps 50 ms of real time, so 200 rounds bound the
        // wait at about 10 s. It returns silently when the rounds run out, leaving the failure to
        // the caller's assertions.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void gridListsTheActiveAppsAndATapOpensThePath() throws Exception {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        GridView grid = back.findViewById(R.id.grid_mask);
        waitFor(() -> grid.getChildCount() == 3, 200);
        // The grid must show exactly these three names, in this order.
        String[] active = {"Photo Collage", "Flag Stickers", "Greeting Cards"};
        for (int i = 0; i < active.length; i++) {
            assertEquals(active[i], ((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        ImageView image = grid.getChildAt(0).findViewById(R.id.app_image);
        waitFor(() -> image.getDrawable() != null, 200);
        assertNotNull(image.getDrawable());

        // Taps position 1, the second app, and expects a view intent for that entry's path.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.flagstickers"), view.getData());
    }

    @Test
    public void yesLeavesAndNoGoesBackToTheMainScreen() {
        BackActivity yes = Robolectric.setupActivity(BackActivity.class);
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());

        BackActivity no = Robolectric.setupActivity(BackActivity.class);
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());
    }

    @Test
    public void backMustBePressedTwiceWithinTwoSeconds() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        back.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(back.isFinishing());
        // 2001 ms is just past two seconds, so the next press counts as a first press again and
        // only the one after it finishes.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void fromNotificationHidesTheQuestionAndOneBackLeaves() {
        BackActivity back = Robolectric.buildActivity(BackActivity.class,
                new Intent().putExtra("fromNotification", true)).setup().get();
        // Opened from a notification, the question is hidden and one back press is enough.
        assertEquals(View.INVISIBLE, back.findViewById(R.id.llConfirmExit).getVisibility());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void offlineShowsNoNetworkAndSendsNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        // The stub is up, so a request would have filled the grid by now.
        GridView grid = back.findViewById(R.id.grid_mask);
        // About a second of waiting (20 rounds) gives a request time to arrive, had one been sent.
        waitFor(() -> grid.getAdapter() != null, 20);
        assertNull(grid.getAdapter());
    }

    @Test
    public void anEntryWithoutAPathStaysOutOfTheGrid() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline again, so the activity's own request cannot also set the grid; the adapter
        // checked below comes only from the showGrid call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // showGrid is private, so it is reached by reflection.
        Method showGrid = BackActivity.class.getDeclaredMethod("showGrid", JSONObject.class);
        showGrid.setAccessible(true);
        // org.json accepts unquoted keys and single quotes; the second entry has a name and image
        // but no path and is expected to be left out.
        showGrid.invoke(back, new JSONObject("{twinappsinfo: [{name: 'Photo Collage', image: 'https://appcatalog.example/images/square.png',"
                + " path: 'market://details?id=com.example.photocollage'}, {name: 'Old Camera', image: 'https://appcatalog.example/images/circle.png'}]}"));
        GridView grid = back.findViewById(R.id.grid_mask);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
