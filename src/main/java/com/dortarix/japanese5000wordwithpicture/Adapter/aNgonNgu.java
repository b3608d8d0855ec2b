/*
 * Shows each cNgonNgu as a row with its own name and its English name, inflating dong_ngon_ngu
 * once and reusing the row when it is recycled.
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

import com.dortarix.japanese5000wordwithpicture.Class.cNgonNgu;
import com.dortarix.japanese5000wordwithpicture.R;

import java.util.List;

//bind language to the list
public class aNgonNgu extends ArrayAdapter<cNgonNgu> {
    public aNgonNgu(Context context, int textViewResourceId, List<cNgonNgu> objects) {
        super(context, textViewResourceId, objects);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            // Inflated with no parent, so the layout parameters on the row's root in the XML are
            // not applied.
            v = vi.inflate(R.layout.dong_ngon_ngu, null);
        }

        TextView txtName = v.findViewById(R.id.txtName);
        TextView txtNameEn = v.findViewById(R.id.txtNameEn);

        cNgonNgu p = getItem(position);
        // A null item leaves both texts as the inflated or recycled row already had them.
        if (p != null) {
            txtName.setText(p.Name);
            txtNameEn.setText(p.NameEn);
        }
        return v;
    }
}
