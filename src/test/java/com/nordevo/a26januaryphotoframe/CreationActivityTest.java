/*
 * Tests the saved-creations screen on pictures the test writes into the edit folder: a tap opens
 * the full view, delete needs Yes, share sends the image with the store link, and an absent folder
 * leaves the grid without an adapter. Native graphics mode makes bitmaps really encode and decode,
 * so sizes survive the round trip.
 */
package com.nordevo.a26januaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.nordevo.a26januaryphotoframe.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationActivityTest {

    /**
     * Writes a.jpg at 40 by 30 and b.jpg at 60 by 30 (40 + i * 20), so the decoded width tells the
     * two apart.
     */
    private static File[] savePictures() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Utils.Edit_Folder_name);
        folder.mkdirs();
        File[] files = {new File(folder, "a.jpg"), new File(folder, "b.jpg")};
        for (int i = 0; i < files.length; i++) {
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                Bitmap.createBitmap(40 + i * 20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return files;
    }

    private static GridView grid(CreationActivity creation) {
        // Runs pending main-thread work first so the grid holds its laid-out cells.
        ShadowLooper.idleMainLooper();
        return creation.findViewById(R.id.grid);
    }

    @Test
    public void tappedPictureOpensInFullView() throws Exception {
        savePictures();
        CreationActivity creation = Robolectric.setupActivity(CreationActivity.class);
        GridView grid = grid(creation);
        assertEquals(2, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent full = shadowOf(creation).getNextStartedActivity();
        // The list's order is the activity's, so the expected path and width are taken from it
        // rather than assumed.
        String path = creation.listImages.get(1);
        assertEquals(path, full.getStringExtra("path"));
        // The intent also carries the tapped position as POS.
        assertEquals(1, full.getIntExtra("POS", -1));

        ImageView shown = Robolectric.buildActivity(FullActivity.class, full).setup().get().findViewById(R.id.full_image);
        // Decoding the passed file in FullActivity gives a width of 60 for b.jpg and 40 for a.jpg.
        assertEquals(path.endsWith("b.jpg") ? 60 : 40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void deleteRemovesThePictureOnlyAfterYes() throws Exception {
        savePictures();
        CreationActivity creation = Robolectric.setupActivity(CreationActivity.class);
        File first = new File(creation.listImages.get(0));

        grid(creation).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling with the negative button must leave the file on disk.
        assertTrue(first.exists());

        grid(creation).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After Yes the file is gone and the grid has one cell left.
        assertFalse(first.exists());
        assertEquals(1, grid(creation).getChildCount());
    }

    @Test
    public void shareSendsTheImageWithTheStoreLink() throws Exception {
        savePictures();
        CreationActivity creation = Robolectric.setupActivity(CreationActivity.class);
        grid(creation).getChildAt(0).findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared image travels as a stream URI, and the text is the app's store link.
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Utils.APP_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noEditFolderLeavesTheGridEmpty() {
        // Nothing is saved here, so the test relies on the edit folder being absent; the activity
        // is expected to set no adapter at all, not an empty one.
        CreationActivity creation = Robolectric.setupActivity(CreationActivity.class);
        assertNull(grid(creation).getAdapter());
    }
}
