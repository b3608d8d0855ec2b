/*
 * Lists the noted words of one topic and hosts its ads. onCreate takes the topic code from the
 * "Chu_De" extra and the current word group from Globals, marks the stored note positions on those
 * words, then asks myTool for the indexes to list. A null or empty result closes the screen before
 * any view is wired. The adapter receives the words, those indexes, the topic and the current
 * language code. A full-screen ad is shown, and a bottom banner is built unless the in-app
 * purchase is flagged as bought.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aNotes;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class pNote extends AppCompatActivity {

    private String codeChuDe;
    private Globals globals;
    private QuangCao quangCao;
    private  Activity activity;
    private RelativeLayout adLayout;
    protected AdView bannerView;

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_note);
        globals= (Globals) getApplicationContext();
        quangCao= new QuangCao(this);
        // Null and empty extras both fall back to the same fixed topic code, so the lookups below
        // always get a non-empty code.
        codeChuDe= getIntent().getStringExtra("Chu_De");
        if(codeChuDe==null)
        {
            codeChuDe="animals0vocabulary";
        }
        if(codeChuDe.equals(""))
        {
            codeChuDe="animals0vocabulary";
        }
        Log.e("Code Chu De",codeChuDe);
        myTool myTools= new myTool(this);
        // Words come from the shared group in Globals, not from the topic extra; a null list
        // redirects to the topic screen.
        List<cTuVung> tuvungs= Globals.NhomTu.GetTuVungs();
        if(tuvungs==null)
        {
            topChuDe();
        }
        List<Integer> Index=myTools.GetIndex(tuvungs);
        List<Integer> CodeNotes= myTools.GetNotes(codeChuDe);

        if(CodeNotes!=null)
        {
            // Each stored note value is used as a position in tuvungs. Positions outside the list
            // throw and are skipped by the empty catch, so a bad entry never stops the loop.
            for(int i: CodeNotes)
            {
                try
                {
                    tuvungs.get(i).SetNote(true);
                    Log.e(tuvungs.get(i).TE,tuvungs.get(i).Index+"");
                }   catch (Exception ex) {}
            }
        }

        // The list is replaced by the indexes that myTool derives from the topic code and the word
        // indexes read above; these, not the raw note positions, drive the adapter.
        CodeNotes=myTools.GetAIndexs(codeChuDe,Index);

        // A null or empty list ends the screen right away.
        if(CodeNotes==null)
        {
            finish();
            return;
        }
        if(CodeNotes.size()==0)
        {
            finish();
            return;
        }

        final ListView listView = findViewById(R.id.listViewNote);
        listView.setLongClickable(true);
        try {
            final aNotes adapter= new aNotes(this,this,0,tuvungs,CodeNotes,codeChuDe,Globals.CodeNgonNgu);
            listView.setAdapter(adapter);
        }
        catch (Exception ex){}
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });

        Button bntHome= findViewById(R.id.bntHome);
        bntHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // Opens the image screen for the same topic rather than a search screen.
        Button bntSearch= findViewById(R.id.bntSearch);
        bntSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topAnhs();
            }
        });
        // The full-screen ad is requested before the banner is set up.
        quangCao.Show_Full_Ads();
        Banner();
    }
    /**
     * A bought in-app purchase removes the adView placeholder from the footer. Otherwise the
     * activity field is set first, because setLayoutForSmartBanner reads it. Any exception is
     * swallowed, leaving the footer as it was.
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
     * Builds a smart banner centred at the bottom of the footer. The old view with the adView id
     * is removed first, and the new banner reuses that id, so a later removal by id finds the new
     * banner.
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

    private void setLayoutForSmartBanner() {

        adLayout = activity.findViewById(R.id.footer);
        // Worked example: at density 2.0 the limits are 800 and 1440 pixels, so a 1280-pixel-tall
        // screen gets a 50 dp footer, set as 100 pixels.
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
    /**
     * Passes the same topic code on under "Chu_De"; a failed start is ignored.
     */
    private void topAnhs()
    {

        try
        {
            Intent ghichuInten = new Intent(pNote.this, pImage.class);
            ghichuInten.putExtra("Chu_De",codeChuDe);
            startActivity(ghichuInten );
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Clears the task so the topic screen becomes the only screen.
     */
    private void  topChuDe()
    {
        try {
            Intent topChuDe = new Intent(pNote.this, pChuDe.class);
            topChuDe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(topChuDe);
        }
        catch (Exception ex){}

    }
}
