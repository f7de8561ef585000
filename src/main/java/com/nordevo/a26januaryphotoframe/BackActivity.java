/*
 * Shows a full-screen exit-confirmation screen. Yes finishes it, and No returns to MainActivity.
 * In the background it fetches a JSON catalogue of apps and fills a grid with their images and
 * names; tapping an item opens its link. A banner ad loads only when a network is active. Back
 * needs two presses within 2 seconds, unless the intent carries the fromNotification extra.
 */
package com.nordevo.a26januaryphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.nordevo.a26januaryphotoframe.Utils.GridViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {
    /**
     * Queried by getData with a GET request. showGrid reads a twinappsinfo array from the reply,
     * with name, image and path in each entry.
     */
    public static final String DATA_URL = "https://appcatalog.example/apps/apps.php?is_active=1";
    public static final String TAG_IMAGE_URL = "image";
    public static final String TAG_NAME = "name";
    Activity activity;
    AdView adView;
    /**
     * Set by the first back press and cleared by ExitResetTask 2 s later. A second press while it
     * is set exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    GridView grid_mask;
    private ArrayList<String> images;
    private ArrayList<String> names;
    /**
     * Parallel to images and names: index i of all three lists comes from the same catalogue
     * entry, and grid position i opens path.get(i).
     */
    private ArrayList<String> path;
    TextView no;
    TextView yes;

    public boolean isOnline() {
        // A network that is still connecting counts as online; a null active network means
        // offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When opened from a notification, the confirm panel is hidden (INVISIBLE keeps its layout
        // space) and back exits at once.
        if (getIntent().hasExtra("fromNotification")) {
            findViewById(R.id.llConfirmExit).setVisibility(View.INVISIBLE);
        }
        this.yes = (TextView) findViewById(R.id.btnYes);
        this.no = (TextView) findViewById(R.id.btnNo);
        this.grid_mask = (GridView) findViewById(R.id.grid_mask);
        this.yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackActivity.this.finish();
            }
        });
        this.no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackActivity.this.startActivity(new Intent(BackActivity.this, MainActivity.class));
                BackActivity.this.finish();
            }
        });
        this.images = new ArrayList<>();
        this.names = new ArrayList<>();
        this.path = new ArrayList<>();
        // The request only gets queued here; showGrid runs later, when the reply arrives after
        // onCreate has returned.
        getData();
        MobileAds.initialize(this, getString(R.string.appid));
        this.adView = (AdView) findViewById(R.id.banner_adView);
        // Offline, the banner is neither made visible nor loaded, so it keeps the visibility set
        // in the layout.
        if (isOnline()) {
            this.adView.setVisibility(View.VISIBLE);
            this.adView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.TestId)).build());
        }
    }

    private void getData() {
        if (isOnline()) {
            // Volley delivers both callbacks on the main thread, so showGrid may touch views.
            Volley.newRequestQueue(getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, DATA_URL, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        BackActivity.this.showGrid(response);
                    } else {
                        Toast.makeText(BackActivity.this, "No response", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(BackActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }));
        } else {
            Toast.makeText(this, "No network", Toast.LENGTH_LONG).show();
        }
    }

    private void showGrid(JSONObject json) {
        Log.e("Response", ">" + json);
        try {
            // A missing array jumps to the catch with the lists empty. An error partway through
            // keeps earlier entries: if entry 3 of 5 lacks path, entries 0 to 2 are shown. The
            // adapter is set in every case.
            JSONArray info = json.getJSONArray("twinappsinfo");
            for (int i = 0; i < info.length(); i++) {
                JSONObject object = info.getJSONObject(i);
                // All three are read before any is added, so an entry missing one adds none.
                String name = object.getString("name");
                String image = object.getString("image");
                String link = object.getString("path");
                this.names.add(name);
                this.images.add(image);
                this.path.add(link);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.grid_mask.setAdapter(new GridViewAdapter(this, this.images, this.names));
        this.grid_mask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position indexes path because the adapter got images and names built in the same
                // order.
                intent.setData(Uri.parse(BackActivity.this.path.get(position)));
                BackActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, one press exits and the flag is never used.
        if (getIntent().hasExtra("fromNotification")) {
            super.onBackPressed();
        } else if (this.doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's looper, the main one here, so the reset
            // runs there after 2000 ms.
            new Handler().postDelayed(new ExitResetTask(), 2000);
        }
    }

    /**
     * Clears the double-back flag, so a later single press shows the prompt again.
     */
    class ExitResetTask implements Runnable {
        ExitResetTask() {
        }

        public void run() {
            BackActivity.this.doubleBackToExitPressedOnce = false;
        }
    }
}
