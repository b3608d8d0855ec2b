// Stand-in for FirebaseUI's FirebaseListAdapter (pre-3.0 constructor API, not served here): a list
// adapter over a query's children, rebuilt on every change of the query's value.
package com.firebase.ui.database;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseListAdapter<T> extends BaseAdapter {
    protected final Activity mActivity;
    protected final Class<T> mModelClass;
    protected final int mLayout;
    private List<DataSnapshot> snapshots = new ArrayList<>();

    public FirebaseListAdapter(Activity activity, Class<T> modelClass, int modelLayout, Query ref) {
        mActivity = activity;
        mModelClass = modelClass;
        mLayout = modelLayout;
        // One value listener rebuilds the whole list on every change, where FirebaseUI's adapter
        // follows child events one by one; this stub also has no cleanup() to remove the listener.
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DataSnapshot> items = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) items.add(child);
                snapshots = items;
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    @Override
    public int getCount() {
        return snapshots.size();
    }

    @Override
    public T getItem(int position) {
        return snapshots.get(position).getValue(mModelClass);
    }

    @Override
    public long getItemId(int position) {
        return snapshots.get(position).getKey().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : mActivity.getLayoutInflater().inflate(mLayout, parent, false);
        populateView(view, getItem(position), position);
        return view;
    }

    protected abstract void populateView(View v, T model, int position);
}
