/*
 * Shows one thumbnail per FrameModel from the list it is given, decoding the model's drawable
 * resource into a new Bitmap each time a row is bound. A reused row first has the bitmap it
 * already holds recycled, and getView then decodes the new one.
 */
package com.nordevo.a26januaryphotoframe.Utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordevo.a26januaryphotoframe.R;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter
{
    private ViewHolder viewholder;
    Context context;
    ArrayList<FrameModel> frames;
    private LayoutInflater inflater;

    public FrameAdapter(Context context, ArrayList<FrameModel> list) {
        this.context = context;
        this.frames=list;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so changes the caller makes to it change the count and
        // the items the adapter reports.
        return frames.size();
    }

    @Override
    public Object getItem(int i) {
        return frames.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so an id names the same frame only while the list order
        // stays the same.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of frame_item are not
            // resolved against the parent.
            view = inflater.inflate(R.layout.frame_item, null);
        }
        ImageView img_thumbnail = (ImageView) view.findViewById(R.id.img_frm);

        // free the thumbnail this adapter decoded into a reused view before decoding the new one;
        // a freshly inflated view holds the layout's shared drawable
        if(convertView!=null && img_thumbnail!=null){
            ((BitmapDrawable)img_thumbnail.getDrawable()).getBitmap().recycle();

        }
        int thumbId=frames.get(position).getThumbId();
        // The full resource is decoded on every bind with no cache, so scrolling back to a row
        // decodes its thumbnail again.
        img_thumbnail.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),thumbId));


        return view;

    }

    public class ViewHolder {
        ImageView img_gallery;
    }

}
