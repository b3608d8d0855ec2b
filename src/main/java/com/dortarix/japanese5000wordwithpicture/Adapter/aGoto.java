/*
 * Shows each Integer of the list as a row label counted in steps of twenty, inflating dong_goto
 * once per row and reusing the row when it is recycled.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarix.japanese5000wordwithpicture.R;

import java.util.List;

public class aGoto extends ArrayAdapter<Integer>{

    public aGoto(Context context, int textViewResourceId, List<Integer> objects) {
        super(context, textViewResourceId, objects);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.dong_goto, null);
        }
        int x = getItem(position);
        ((TextView)v.findViewById(R.id.textView4)).setText(x * 20 + " +");
        return v;
    }
}
