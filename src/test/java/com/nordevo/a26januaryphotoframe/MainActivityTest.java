/*
 * Walks MainActivity's three exits in one test: a picked photo forwarded to the editor, the
 * creations button, and back. ShadowActivity records each started intent, so the test reads them
 * in order.
 */
package com.nordevo.a26januaryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensEditorCreationsAndBackOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.btnPick).performClick();
        // The pick request is only recorded, not launched; receiveResult hands RESULT_OK with a
        // content Uri back to the activity as if the gallery had answered, and the editor must get
        // that same Uri as its data.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());

        main.findViewById(R.id.btnCreation).performClick();
        assertEquals(CreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Back must start BackActivity and leave MainActivity finishing.
        main.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, main.isFinishing());
    }
}
