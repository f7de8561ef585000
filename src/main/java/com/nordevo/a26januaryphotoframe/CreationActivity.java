/*
 * Shows the images saved in the app's edit folder on external storage. Every resume rebuilds the
 * grid from the folder's files. Each cell shows a downsampled thumbnail with Delete and Share
 * buttons, and tapping a cell opens FullActivity with that file's path and position. listImages
 * and the adapter's itemList are filled in the same order, so one grid position indexes both.
 * Share copies the full image into the media store to get a content Uri for the send intent.
 * onCreate also loads a native banner ad into a container and shows a full-screen ad.
 */
package com.nordevo.a26januaryphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.MobileAds;
import com.nordevo.a26januaryphotoframe.Utils.Utils;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends Activity {
    Activity activity;
    /**
     * Holds whichever bitmap was decoded last, by any row's thumbnail or by a share; it is
     * overwritten on each bind.
     */
    Bitmap bm;
    Button btnback;
    SharedPreferences.Editor edit;
    GridView grid;
    /**
     * Raw result of the last listFiles call; it is null if the folder could not be read.
     */
    File[] listFile;
    private NativeBannerAd mNativeBannerAd;
    ImageAdapter myImageAdapter;
    SharedPreferences pref;
    StartAppAd startAppAd;
    /**
     * Absolute paths of the grid items, cleared and rebuilt by each getImages. The index equals
     * the grid position.
     */
    ArrayList<String> listImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window draws no system bar background, and setStatusBarColor
            // has no effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        ((Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationActivity.this.finish();
            }
        });
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.appid));
        this.activity = this;
        this.mNativeBannerAd = new NativeBannerAd(this, getString(R.string.NativeAdsFB));
        this.mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An invalidated ad is skipped. Otherwise a HEIGHT_100 view is rendered and
                // appended to the container, so each successful load adds one view.
                if (!ad.isAdInvalidated()) {
                    View adView = NativeBannerAdView.render(CreationActivity.this, CreationActivity.this.mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                    ((RelativeLayout) CreationActivity.this.findViewById(R.id.native_ad_container)).addView(adView);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        this.mNativeBannerAd.loadAd();
        this.startAppAd = new StartAppAd(this);
        // Requested straight from onCreate. Every display callback is empty, so showing or not
        // showing the ad changes nothing on this screen.
        this.startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume keeps the grid in step with the folder after coming back from
        // another screen.
        getImages();
    }

    private void getImages() {
        // A new adapter each call, with listImages cleared too, so entries from earlier calls
        // never pile up.
        this.myImageAdapter = new ImageAdapter(this);
        File file = new File(Environment.getExternalStorageDirectory(), Utils.Edit_Folder_name);
        this.listImages.clear();
        // If the folder does not exist, no adapter is set and the grid keeps what it showed
        // before.
        if (file.isDirectory()) {
            this.listFile = file.listFiles();
            int i = 0;
            while (true) {
                // listFiles() yields null when the folder cannot be read
                if (this.listFile == null || i >= this.listFile.length) {
                    break;
                }
                // Every file in the folder is added, whatever its type, with the same path going
                // to both lists in the same order; the click handler relies on that pairing.
                this.listImages.add(this.listFile[i].getAbsolutePath());
                this.myImageAdapter.add(this.listFile[i].getAbsolutePath());
                i++;
            }
            this.grid = (GridView) findViewById(R.id.grid);
            this.grid.setAdapter(this.myImageAdapter);
            this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String imgPath = CreationActivity.this.listImages.get(position);
                    Intent intent = new Intent(CreationActivity.this, FullActivity.class);
                    intent.putExtra("path", imgPath);
                    intent.putExtra("POS", position);
                    CreationActivity.this.startActivity(intent);
                    // The activity finishes after starting FullActivity, so it is not left on the
                    // back stack.
                    CreationActivity.this.finish();
                }
            });
        }
    }

    public class ImageAdapter extends BaseAdapter {
        ArrayList<String> itemList = new ArrayList<>();
        private Context mContext;

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public ImageAdapter(Context c) {
            this.mContext = c;
        }

        /**
         * Appends with no checks; order and duplicates are kept as given.
         */
        void add(String path) {
            this.itemList.add(path);
        }

        @Override
        public int getCount() {
            return this.itemList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled convertView is reused as is, and new listeners are set below on every
            // call, so the buttons always act on the current position.
            if (convertView == null) {
                convertView = li.inflate(R.layout.grid_singlecreation, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
            Button btnDel = (Button) convertView.findViewById(R.id.btnDelete);
            Button btnShare = (Button) convertView.findViewById(R.id.btnShare);
            // position is captured when the row is bound, so both buttons use the path shown in
            // that row at that time.
            btnDel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new AlertDialog.Builder(CreationActivity.this, R.style.MyAlert).setTitle("Confirmation").setMessage("Are you sure want to exit without image save????").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A successful delete rebuilds the grid from disk; a failed one only
                            // shows a toast.
                            if (new File(ImageAdapter.this.itemList.get(position)).delete()) {
                                Toast.makeText(CreationActivity.this.getApplicationContext(), "Delete SuccessFully....", Toast.LENGTH_SHORT).show();
                                CreationActivity.this.getImages();
                                return;
                            }
                            Toast.makeText(CreationActivity.this.getApplicationContext(), "Image Not Delete", Toast.LENGTH_SHORT).show();
                        }
                    }).create().show();
                    // Runs right after show() returns, before the user picks Yes or No.
                    CreationActivity.this.getImages();
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Decoded at full size, unlike the thumbnail. A file that fails to decode
                    // gives null, which getImageUri returns as a null Uri, so the toast is shown.
                    CreationActivity.this.bm = BitmapFactory.decodeFile(ImageAdapter.this.itemList.get(position));
                    Uri imgUri = ImageAdapter.this.getImageUri(CreationActivity.this.getApplicationContext(), CreationActivity.this.bm);
                    if (imgUri == null) {
                        Toast.makeText(CreationActivity.this.getApplicationContext(), "Image Not Shared", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, imgUri);
                    // The send carries the stored image as the stream and Utils.APP_URL as the
                    // text.
                    share.putExtra(Intent.EXTRA_TEXT, Utils.APP_URL);
                    CreationActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                }
            });
            // Each bind decodes the thumbnail again, aiming at 200 by 200.
            CreationActivity.this.bm = decodeSampledBitmapFromUri(this.itemList.get(position), 200, 200);
            imageView.setImageBitmap(CreationActivity.this.bm);
            return convertView;
        }

        public Uri getImageUri(Context inContext, Bitmap inImage) {
            // null when the file did not decode or the media store took no copy
            if (inImage == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage adds a copy of the bitmap to the shared image collection under the title
            // "Title" and returns its URI as a string, or null on failure.
            String url = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            return url == null ? null : Uri.parse(url);
        }

        public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without pixels; the second decodes
            // pixels using the sample size worked out from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            // An image within the target on both sides is decoded at full size.
            if (height <= reqHeight && width <= reqWidth) {
                return 1;
            }
            if (width > height) {
                // Divides the shorter side by its target and rounds. For example, 1600x900 against
                // 200x200 gives round(900 / 200) = round(4.5) = 5, and portrait 600x1200 gives
                // round(600 / 200) = 3. A result of 0, such as from a 40x300 image, is treated by
                // BitmapFactory like 1.
                return Math.round(((float) height) / ((float) reqHeight));
            }
            return Math.round(((float) width) / ((float) reqWidth));
        }
    }
}
