/*
 * Binds cTuVung words to square picture cells. getView inflates a cell once and caches its picture
 * view as a tag, then sizes the picture to a quarter of the screen width. It then looks up the
 * word's image code in R.drawable by reflection and sets that resource directly. A null list
 * passed in leaves the empty default, so getCount returns 0.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//bind cTuVung image to square button
public class aImage extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<cTuVung> mItems = new ArrayList<>();

    private Context context;
    public aImage(Context context, List<cTuVung> items) {
        if (context != null)
            this.context = context;

        this.mInflater = LayoutInflater.from(this.context);

        if (items != null) {
            this.mItems = items;
        }
    }

    public int getCount() {
        return this.mItems.size();
    }

    public cTuVung getItem(int position) {
        return this.mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // We need to fill view with data, which item defined by "position" param.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.dong_chu_de_image, parent, false);
            view.setTag(R.id.picture, view.findViewById(R.id.picture));
        }

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;

        ImageView imageView = (ImageView)view.getTag(R.id.picture);
        // A quarter of the screen width on both sides: 1080 px gives a 270 px square.
        imageView.getLayoutParams().height = width/4;
        imageView.getLayoutParams().width = width/4;
        imageView.requestLayout();

        cTuVung item = getItem(position);
        // A null item still returns the sized cell, with no image set by this call.
        if (item == null) return view;
        try {
            // GetCodeImage must name a static field of R.drawable; an unknown name only prints the
            // stack trace and leaves the picture as it was.
            Field idField = R.drawable.class.getField(item.GetCodeImage());
            int resId = idField.getInt(null);
            imageView.setImageResource(resId);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return view;
    }
}
