package com.nordevo.a26januaryphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: picks a photo from the gallery for the editor, or opens the saved creations. Back
 * goes through the exit screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult. Any value works as long as both places use this constant.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picked image's content URI comes back in onActivityResult.
                MainActivity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        findViewById(R.id.btnCreation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, CreationActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The URI travels as the intent's data, and the editor loads it into its photo view.
            startActivity(new Intent(this, ImageEditingActivity.class).setData(data.getData()));
        }
    }

    @Override
    public void onBackPressed() {
        // BackActivity's Yes then leaves the app, and its No starts this screen again.
        startActivity(new Intent(this, BackActivity.class));
        // Finishing here means leaving BackActivity cannot fall back to this screen.
        finish();
    }
}
