/*
 * Loads the photo URI from the starting intent, lays a chosen frame drawable over it and sets an
 * overlay text, then saves the composed view as a JPEG. Frame taps index the frames list. Text and
 * colour travel through AddTextDialog, whose results come back to the addText callback; picking a
 * colour opens a new dialog carrying the chosen colour. Save renders editArea, so only what that
 * view and its children draw ends up in the file.
 */
package com.nordevo.a26januaryphotoframe;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nordevo.a26januaryphotoframe.Utils.AddTextDialog;
import com.nordevo.a26januaryphotoframe.Utils.FrameAdapter;
import com.nordevo.a26januaryphotoframe.Utils.FrameModel;
import com.nordevo.a26januaryphotoframe.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Editor for the photo picked on the main screen: a frame over it, a text on it, and Save, which
 * writes the result into the edit folder and shows it.
 */
public class ImageEditingActivity extends AppCompatActivity {
    /**
     * Parallel to COLORS: the index the colour list reports picks the value from COLORS, so both
     * arrays must keep the same length and order, e.g. which = 2 gives "Red" and Color.RED.
     */
    static final String[] COLOR_NAMES = {"Black", "White", "Red", "Green", "Blue", "Yellow"};
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /**
     * Grid positions index this list directly, so its order is the order of the cells.
     */
    ArrayList<FrameModel> frames = new ArrayList<>();
    ImageView frame;
    TextView overlayText;
    View editArea;

    /**
     * Receives AddTextDialog's results.
     */
    public interface AddText {
        void setTextview(String text, int color, String font, String texture);

        void selectcolor(String text, String font);
    }

    // AddTextDialog's results come back here. A class cannot implement its own nested interface.
    final AddText addText = new AddText() {
        @Override
        public void setTextview(String text, int color, String font, String texture) {
            ImageEditingActivity.this.overlayText.setText(text);
            ImageEditingActivity.this.overlayText.setTextColor(color);
            // "NexaLight", the dialog's default, has no font file and takes the default typeface.
            ImageEditingActivity.this.overlayText.setTypeface("NexaLight".equals(font) ? Typeface.DEFAULT : Utils.GetFont(ImageEditingActivity.this, font));
        }

        @Override
        public void selectcolor(final String text, final String font) {
            new AlertDialog.Builder(ImageEditingActivity.this).setTitle("Text colour").setItems(COLOR_NAMES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Reopens the dialog with the text and font it was handed plus COLORS[which],
                    // so a colour pick keeps what was typed.
                    new AddTextDialog(ImageEditingActivity.this, ImageEditingActivity.this.addText, COLORS[which], text, font).show();
                }
            }).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        ((ImageView) findViewById(R.id.photo)).setImageURI(getIntent().getData());
        this.frame = (ImageView) findViewById(R.id.frame);
        this.overlayText = (TextView) findViewById(R.id.overlayText);
        this.editArea = findViewById(R.id.editArea);
        // Added red, green, blue, so positions 0, 1 and 2 lay those frames.
        this.frames.add(new FrameModel(R.drawable.frame_red));
        this.frames.add(new FrameModel(R.drawable.frame_green));
        this.frames.add(new FrameModel(R.drawable.frame_blue));
        GridView frameGrid = (GridView) findViewById(R.id.frameGrid);
        frameGrid.setAdapter(new FrameAdapter(this, this.frames));
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageEditingActivity.this.frame.setImageResource(ImageEditingActivity.this.frames.get(position).getThumbId());
            }
        });
        findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens with empty text; this constructor takes no colour, unlike the one
                // selectcolor uses.
                new AddTextDialog(ImageEditingActivity.this, "", ImageEditingActivity.this.addText).show();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.save();
            }
        });
    }

    void save() {
        // Sized from editArea's current layout, so the view must already be laid out; createBitmap
        // throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(this.editArea.getWidth(), this.editArea.getHeight(), Bitmap.Config.ARGB_8888);
        this.editArea.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), Utils.Edit_Folder_name);
        folder.mkdirs();
        // Named Frame_ plus the current time in milliseconds, so saves at different moments get
        // different files.
        File file = new File(folder, "Frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100; the try block closes the stream whether or not writing succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On a write failure the user sees a toast, and the method returns before FullActivity
            // is opened on a file that was not written.
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, FullActivity.class).putExtra("path", file.getAbsolutePath()));
    }
}
