/*
 * Binds a list of cNhomTu topics to rows that each show a picture and a name. getView inflates a
 * row once and caches its picture and name views as tags. On every call it sizes the picture from
 * the screen width, then resolves the item's DrawableId to a drawable resource by reflection and
 * has Picasso load it. The list passed in is kept as given, not copied, and a null list leaves the
 * empty default.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//bind topic to the list
public class aChuDe extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 when the constructor is given a null list.
     */
    private List<cNhomTu> mItems = new ArrayList<>();

    private Context context;
    public aChuDe(Context context, List<cNhomTu> items) {
        if (context != null)
            this.context = context;

        this.mInflater = LayoutInflater.from(this.context);

        if (items != null)
            this.mItems = items;
    }

    public int getCount() {
        return this.mItems.size();
    }

    public cNhomTu getItem(int position) {
        return this.mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // We need to fill view with data, which item defined by "position" param.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.dong_chu_de, parent, false);
            // Each child view is stored as a tag keyed by its own id, so a recycled row reads it
            // back without searching its layout again.
            view.setTag(R.id.picture, view.findViewById(R.id.picture));
            view.setTag(R.id.txtTenNTV, view.findViewById(R.id.txtTenNTV));
        }

        // The picture is half the screen wide and 60 px taller than it is wide: on a 1080 px
        // screen it is 540 by 600.
        int width= Resources.getSystem().getDisplayMetrics().widthPixels;
        width/=2;
        ImageView imageView = (ImageView)view.getTag(R.id.picture);
        imageView.getLayoutParams().height = width + 60;
        imageView.getLayoutParams().width = width;
        imageView.requestLayout();

        cNhomTu item = getItem(position);
        //load anh vao
        try {
            //size width/2 + 60, width/2
            Field idField = R.drawable.class.getField(item.DrawableId);
            int resId = idField.getInt(null);
            Picasso.with(context).load(resId).into(imageView);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            // A recycled row must not keep the previous topic's picture.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }

        TextView txtTenNTV = (TextView) view.getTag(R.id.txtTenNTV);
        txtTenNTV.setText(item.Name);

        return view;
    }
}
