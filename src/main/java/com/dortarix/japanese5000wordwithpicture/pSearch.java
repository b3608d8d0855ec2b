/*
 * Shows a searchable list of words with ads. onCreate takes the search word list from Globals,
 * shows it through an aSearch adapter, and wires a SearchView. Each text change in the SearchView
 * runs filter, which rebuilds the adapter from the words whose TE text contains the query. The
 * home button and back both close the screen. The banner is set up before the full-screen ad is
 * requested, and when the in-app purchase is flagged as bought the placeholder is removed instead.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aSearch;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class pSearch extends AppCompatActivity {
    /**
     * The full list loaded in onCreate. filter reads it on every query and never changes it, so
     * each query starts from all words.
     */
    private List<cTuVung> TuVungs;
    private ListView listViewNote;
    private aSearch adapter;
    private Globals globals;
    private QuangCao quangCao;
    private Activity activity;
    protected AdView bannerView;
    private RelativeLayout adLayout;

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * On a bought purchase only the placeholder is removed. Otherwise activity must be set before
     * the banner code runs, because setLayoutForSmartBanner reads it. Exceptions are swallowed.
     */
    private void Banner() {
        boolean Du = quangCao.is_Buy_InApp;

        try {
            if (Du) {
                RelativeLayout footer = findViewById(R.id.footer);
                footer.removeView(findViewById(R.id.adView));

            } else {

                Utility(this);

                displaySmartBannerAdsForOrientationChange();


            }
        } catch (Exception ignored) {
        }
    }

    private void Utility(Activity activity) {
        this.activity = activity;
    }

    /**
     * The new AdView reuses the adView id after the old view with that id is removed, so it takes
     * the placeholder's place and can be found by id again.
     */
    private void displaySmartBannerAdsForOrientationChange() {

        try {

            setLayoutForSmartBanner();
            bannerView = new AdView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerView.setLayoutParams(params);
            bannerView.setId(R.id.adView);
            bannerView.setAdSize(AdSize.SMART_BANNER);
            bannerView.setAdUnitId(quangCao.Get_Code_Banner());
            adLayout.removeView(activity.findViewById(R.id.adView));
            adLayout.addView(bannerView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerView.loadAd(adRequest);

        } catch (Exception ignored) {
        }
    }

    /**
     * Footer height follows the screen height in pixels, measured against 400 and 720 dp. For
     * example, at density 3.0 the limits are 1200 and 2160 pixels, so a 2340-pixel screen gets 90
     * dp, which is 270 pixels.
     */
    private void setLayoutForSmartBanner() {

        adLayout = activity.findViewById(R.id.footer);
        final int largeBanners = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                400, activity.getResources().getDisplayMetrics());
        final int specificBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                720, activity.getResources().getDisplayMetrics());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        int heightPixels = outPoint.y;
        // banner height in dp chosen by screen height
        int bannerHeight = heightPixels < largeBanners ? 32
                : heightPixels <= specificBanner ? 50 : 90;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                bannerHeight, activity.getResources().getDisplayMetrics());
        final ViewGroup.LayoutParams params = adLayout.getLayoutParams();
        params.height = height;
        adLayout.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_search);
        globals = (Globals) getApplicationContext();
        quangCao = new QuangCao(this);

        listViewNote = findViewById(R.id.listViewNote);
        listViewNote.setLongClickable(true);
        // TuVungs is null when no word is found.
        TuVungs = globals.Get_TuVungs_Search();

        // A null list redirects to the topic screen; filter also returns early on null.
        if (TuVungs == null)
            topChuDe();

        adapter = new aSearch(this, 0, TuVungs);
        listViewNote.setAdapter(adapter);

        listViewNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });

        Button bntHome = findViewById(R.id.bntHome);
        bntHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // The search box starts expanded, with its hint shown.
        SearchView searchView = findViewById(R.id.search);
        searchView.setQueryHint("Search....");
        searchView.setFocusable(true);
        searchView.setIconified(false);
        // Looks up the SearchView's inner text field by its framework id, to make the typed text
        // black and turn off keyboard suggestions.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextColor(Color.BLACK);
        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false lets the SearchView run its default submit handling.
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // An empty query matches every word, so clearing it restores the full list.
                filter(newText);
                return false;
            }
        });

        Banner();
        quangCao.Show_Full_Ads();
    }

    /**
     * The query and each TE are lowercased and the query is trimmed, so " Cat " matches "Black
     * cat". When nothing matches, the method returns without touching the list, which keeps
     * showing the previous results.
     */
    private void filter(String text) {
        String newtext = text.toLowerCase().trim();
        if (TuVungs == null)
            return;
        List<cTuVung> temp = new ArrayList<>();
        for (cTuVung tuvung : TuVungs) {
            if (tuvung.TE.toLowerCase().contains(newtext))
                temp.add(tuvung);
        }

        if (temp.size() == 0)
            return;
        try {
            // A new adapter over the matches replaces the old one, and the adapter field is
            // reassigned to it.
            adapter = new aSearch(this, 0, temp);
            listViewNote.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }

    /**
     * NEW_TASK with CLEAR_TASK makes the topic screen the only screen in a fresh task.
     */
    private void topChuDe() {
        try {
            Intent topChuDe = new Intent(pSearch.this, pChuDe.class);
            topChuDe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(topChuDe);
        } catch (Exception ignored) {
        }

    }
}
