/*
 * Lists a topic's entries from Globals.NhomTu in a grid through aListTuVung. Before binding, it
 * marks noted entries from tool.GetNotes by index, and builds the index list with GetAIndexs from
 * tool.GetIndex; a null word list or an empty index list ends the screen. The search button opens
 * pImage on the same topic code. The banner code works as in pImage: buyers get the ad view
 * removed, and others get a smart banner whose height follows the screen height.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aListTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class pListTuVung extends AppCompatActivity {


    /**
     * Topic code from the "Chu_De" extra; it is used for notes, the index list, the adapter and
     * the pImage launch.
     */
    private String codeChuDe;

    private QuangCao quangCao;



    /**
     * An in-app purchase removes the footer ad; otherwise a banner is built. Any exception is
     * swallowed.
     */
    private void Banner() {
        boolean isdatua = quangCao.is_Buy_InApp;

        try {
            if (isdatua) {
                RelativeLayout footer = findViewById(R.id.footer);
                footer.removeView(findViewById(R.id.adView));
            } else {
                // Create Ads
                Utility(this);
                displaySmartBannerAdsForOrientationChange();
            }
        } catch (Exception ex) {
        }
    }




    private void Utility(Activity activity) {
        this.activity = activity;
    }


    /**
     * setLayoutForSmartBanner runs first because it assigns adLayout, which is used below; any old
     * adView is removed before the new one is added.
     */
    private void displaySmartBannerAdsForOrientationChange() {
        try {
            setLayoutForSmartBanner();
            adView = new AdView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adView.setLayoutParams(params);
            adView.setId(R.id.adView);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(quangCao.Get_Code_Banner());
            adLayout.removeView(activity.findViewById(R.id.adView));
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            //Không làm gì
        }
    }

    /**
     * Banner height is 32dp below 400dp of screen height, 50dp up to 720dp inclusive, and 90dp
     * above that, converted to pixels for the footer.
     */
    private void setLayoutForSmartBanner() {
        adLayout = activity.findViewById(R.id.footer);

        int smartBannerHeight = 0;
        int smallHeightThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                400, activity.getResources().getDisplayMetrics());
        int largeHeightThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                720, activity.getResources().getDisplayMetrics());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int y = outSize.y;
        if (y < smallHeightThreshold) {
            smartBannerHeight = 32;
        } else if (y <= largeHeightThreshold) {
            smartBannerHeight = 50;
        } else {
            smartBannerHeight = 90;
        }

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                smartBannerHeight, activity.getResources().getDisplayMetrics());

        ViewGroup.LayoutParams params = adLayout.getLayoutParams();
        params.height = size;

        adLayout.requestLayout();
    }









    /**
     * pImage reads the topic from the same "Chu_De" key; a failure to start it is ignored.
     */
    private void topAnhs() {
        try {
            Intent viewAnh = new Intent(pListTuVung.this, pImage.class);
            viewAnh.putExtra("Chu_De", codeChuDe);
            startActivity(viewAnh);
        } catch (Exception ex) {
        }
    }

    private Activity activity;
    private RelativeLayout adLayout;
    protected AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_list_tu_vung);

        quangCao=new QuangCao(this);

        //Lấy dữ liệu codechude
        codeChuDe = getIntent().getStringExtra("Chu_De");
        if (codeChuDe == null) finish();

        myTool tool = new myTool(getApplicationContext());


        //Lấy danh sách từ vựng (theo (NHóm từ))
        List<cTuVung> cTuVungs = Globals.NhomTu.GetTuVungs();
        if (cTuVungs == null) {
            finish();
            return;
        }

        // Indices built from the whole word list are passed with the topic code to GetAIndexs; its
        // result is the list the adapter gets.
        List<Integer> Is = tool.GetIndex(cTuVungs);
        List<Integer> Ns = tool.GetNotes(codeChuDe);

        if(Ns!=null){
            // Each noted index marks that entry with SetNote(true); an index outside the list, for
            // example 12 in a 10-entry list, hits the catch and is skipped.
            for(int i: Ns)
            {
                try
                {
                    cTuVung c=cTuVungs.get(i);
                    c.SetNote(true);
                }
                catch (Exception ex){

                }
            }

        }



        List<Integer> AIs = tool.GetAIndexs(codeChuDe, Is);

        // A null or empty list ends the screen before the grid is built.
        if (AIs == null || AIs.size() == 0) {
            finish();
            return;
        }

        final GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new aListTuVung(this, this, cTuVungs, AIs, codeChuDe));
        // The listener is empty, so taps on grid items do nothing here.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

            }

        });

        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button bntSearch = findViewById(R.id.bntSearch);
        bntSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAnhs();
            }
        });

        // A full ad is shown first, then the footer banner is set up.
        quangCao.Show_Full_Ads();
        Banner();


    }
}
