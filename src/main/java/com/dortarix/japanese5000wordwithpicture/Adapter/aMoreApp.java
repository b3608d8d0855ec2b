/*
 * Binds cMoreApp entries to square picture cells whose images Picasso fetches from each entry's
 * UrlAnh. getView inflates a cell once and caches the picture view as a tag. On every call it
 * sizes the picture to half the screen width. The list given to the constructor is used as it is,
 * with no empty default.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortarix.japanese5000wordwithpicture.Class.cMoreApp;
import com.dortarix.japanese5000wordwithpicture.R;
import com.squareup.picasso.Picasso;

import java.util.List;

//bind url of app to the list
public class aMoreApp extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<cMoreApp> mItems;

    private Context context;
    public aMoreApp(Context context, List<cMoreApp> items) {
        if (context != null)
            this.context = context;

        this.mInflater = LayoutInflater.from(this.context);
        this.mItems = items;
    }

    public int getCount() {
        return this.mItems.size();
    }

    public cMoreApp getItem(int position) {
        return this.mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // We need to fill view with data, which item defined by "position" param.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.dong_more_app, parent, false);
            view.setTag(R.id.picture, view.findViewById(R.id.picture));
        }

        int width= Resources.getSystem().getDisplayMetrics().widthPixels;
        // Half the screen width on both sides, so 1080 px gives a 540 px square.
        width/=2;
        ImageView imageView = (ImageView)view.getTag(R.id.picture);
        imageView.getLayoutParams().height = width;
        imageView.getLayoutParams().width = width;
        imageView.requestLayout();

        cMoreApp item = getItem(position);

        //load anh vao
        Picasso.with(context).load(item.UrlAnh).into(imageView);
        return view;
    }
}
