/*
 * Adapts two parallel lists, app names and image URLs, to grid cells: each getView inflates a
 * cell, sets the name at once and queues a Volley request whose bitmap lands in that cell's image
 * when it arrives.
 */
package com.nordevo.a26januaryphotoframe.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.nordevo.a26januaryphotoframe.R;

import java.util.ArrayList;

/**
 * BackActivity's grid of apps: each cell shows an app's name and its image, fetched from its URL.
 */
public class GridViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> images;
    ArrayList<String> names;
    private RequestQueue queue;

    public GridViewAdapter(Context context, ArrayList<String> images, ArrayList<String> names) {
        this.context = context;
        this.images = images;
        this.names = names;
        this.queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // Count follows names, so images needs at least as many entries or getView fails at
        // images.get(position).
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are the names; the image URL is reached only through position.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell for every call, so a late image can only land in the cell that asked for it.
        View cell = LayoutInflater.from(context).inflate(R.layout.grid_app, parent, false);
        ((TextView) cell.findViewById(R.id.app_name)).setText(names.get(position));
        final ImageView image = (ImageView) cell.findViewById(R.id.app_image);
        // Max width and height 0 ask Volley for the image at full size; the error listener is
        // null, so a failed fetch leaves the image empty.
        queue.add(new ImageRequest(images.get(position), new Response.Listener<Bitmap>() {
            public void onResponse(Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        return cell;
    }
}
