/*
 * Shows the list from tool.GetMoreApps in a grid through aMoreApp. Tapping an item opens its
 * UrlApp with ACTION_VIEW, and nothing happens when no app can handle the link. Back press and the
 * home button both finish the screen.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aMoreApp;
import com.dortarix.japanese5000wordwithpicture.Class.cMoreApp;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;

import java.util.List;

public class pMoreApp extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_more_app);

        myTool tantool = new myTool(this);

        // Final so the tap listener can read it; the adapter gets the same list, so grid positions
        // line up with its indices.
        final List<cMoreApp> moreApps = tantool.GetMoreApps();

        GridView gridView = findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                cMoreApp moreApp = moreApps.get(position);
                try {
                    // ActivityNotFoundException is caught so a link no installed app can open does
                    // nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApp.UrlApp)));
                } catch (ActivityNotFoundException exi) {
                }
            }
        });

        //Binding Data with GridView
        gridView.setAdapter(new aMoreApp(this, moreApps));

        Button button = findViewById(R.id.bntBackHome);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
