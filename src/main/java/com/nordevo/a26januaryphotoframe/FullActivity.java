/*
 * Shows a saved picture full screen by decoding the file named in the "path" extra, which the
 * editor's save and the creations grid both send.
 */
package com.nordevo.a26januaryphotoframe;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one saved picture, the file at the "path" extra.
 */
public class FullActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        ((ImageView) findViewById(R.id.full_image)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
