/*
 * Drives ImageEditingActivity under Robolectric on a small generated photo, pressing its controls
 * as a user would. Each test clicks a view or dialog item, then reads the result back: the frame
 * image, the overlay text's typeface and colour, the dialogs ShadowDialog last saw shown, and the
 * intent started after saving.
 */
package com.nordevo.a26januaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nordevo.a26januaryphotoframe.Utils.AddTextDialog;
import com.nordevo.a26januaryphotoframe.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode gives bitmaps real pixels, so getPixel and PNG or JPEG compression produce
 * actual values and bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    ImageEditingActivity editor;

    @Before
    public void openPhoto() throws Exception {
        // Writes a 60 by 40 all-cyan PNG into external storage and launches the editor with its
        // file Uri as intent data; setup() takes the activity through create, start and resume, so
        // its views exist before any click.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = Robolectric.buildActivity(ImageEditingActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
    }

    private AddTextDialog openAddText() {
        editor.findViewById(R.id.btnAddText).performClick();
        // The cast holds only while the add-text button shows an AddTextDialog, which is then the
        // most recent dialog ShadowDialog recorded.
        return (AddTextDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.text_edittext)).setText(text);
    }

    @Test
    public void tappedFrameGoesOverThePhoto() {
        GridView grid = editor.findViewById(R.id.frameGrid);
        assertEquals(3, grid.getChildCount());
        ImageView frame = editor.findViewById(R.id.frame);
        assertEquals(null, frame.getDrawable());
        // Clicking position 1 picks the second of the three frames, whose bitmap's top-left pixel
        // is expected to be exactly this RGB value.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Color.rgb(56, 142, 60), ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));
        // The layout's placeholder is shared through the resource cache and must outlive the grid.
        assertFalse(((BitmapDrawable) editor.getDrawable(R.drawable.frame_placeholder)).getBitmap().isRecycled());
    }

    @Test
    public void addedTextAppearsOnThePhotoAndEmptyTextIsRefused() {
        TextView overlay = editor.findViewById(R.id.overlayText);
        AddTextDialog dialog = openAddText();
        dialog.findViewById(R.id.done_txt).performClick();
        // Done with an empty field must keep the dialog open and put an error on the field instead
        // of closing.
        assertTrue(dialog.isShowing());
        assertEquals("Please enter text.", ((EditText) dialog.findViewById(R.id.text_edittext)).getError().toString());

        type(dialog, "Happy Republic Day");
        dialog.findViewById(R.id.done_txt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Happy Republic Day", overlay.getText().toString());
    }

    @Test
    public void fontPickedInTheSpinnerReachesTheText() {
        TextView overlay = editor.findViewById(R.id.overlayText);
        AddTextDialog dialog = openAddText();
        ((Spinner) dialog.findViewById(R.id.font)).setSelection(3);
        // Spinner selection callbacks are posted to the main looper, so it is idled for the dialog
        // to see font 3 before Done is pressed.
        ShadowLooper.idleMainLooper();
        type(dialog, "Jai Hind");
        dialog.findViewById(R.id.done_txt).performClick();
        assertEquals(Utils.GetFilxGirl(editor), overlay.getTypeface());
    }

    @Test
    public void colourChoiceReopensTheDialogWithThatColour() {
        TextView overlay = editor.findViewById(R.id.overlayText);
        AddTextDialog dialog = openAddText();
        type(dialog, "Jai Hind");
        dialog.findViewById(R.id.color).performClick();
        // Choosing a colour closes the text dialog first; a list dialog is then the latest shown,
        // and its item 2 is expected to give red.
        assertFalse(dialog.isShowing());
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        colours.getListView().performItemClick(null, 2, 2);

        AddTextDialog reopened = (AddTextDialog) ShadowDialog.getLatestDialog();
        // The colour pick shows a new AddTextDialog that keeps the typed text and previews the
        // chosen colour, which Done then carries to the overlay.
        assertTrue(reopened != dialog && reopened.isShowing());
        EditText text = reopened.findViewById(R.id.text_edittext);
        assertEquals("Jai Hind", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        reopened.findViewById(R.id.done_txt).performClick();
        assertEquals(Color.RED, overlay.getCurrentTextColor());
    }

    @Test
    public void saveWritesIntoTheEditFolderAndShowsThePicture() {
        editor.findViewById(R.id.btnSave).performClick();
        // Save is expected to write exactly one non-empty JPEG into Utils.Edit_Folder_name under
        // external storage, then start FullActivity with that file's absolute path in the "path"
        // extra.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Utils.Edit_Folder_name).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), full.getStringExtra("path"));
    }
}
