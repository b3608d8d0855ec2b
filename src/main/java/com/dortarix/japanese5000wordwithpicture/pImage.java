/*
 * Shows one topic's entries as a picture grid; tapping a picture opens the details dialog and
 * plays the sound. The topic comes from the "Chu_De" extra, with a fixed fallback. The top button
 * opens Dia_ChuDe, whose result goes through Goto_ChuDe to replace the list, adapter, button label
 * and Nghias. Nghias is loaded lazily from Globals.NhomTus and read by tuVung.Index when the
 * per-language lookup gives null. Banner either removes the ad view for buyers or builds a smart
 * banner sized to the screen height.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aImage;
import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_ChuDe;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_TuVung;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class pImage extends AppCompatActivity {


    /**
     * Current topic code; the grid tap reads it to load Nghias, and Goto_ChuDe replaces it.
     */
    private String codeChude;
    private Button bntButton;
    private Activity activity;
    private Globals globals;


    private String TAG_NGHIA="TAG_NGHIA";
    /**
     * Meanings indexed by cTuVung.Index; stays empty until updateNghia finds a matching group
     * whose GetNgias is not null.
     */
    private List<String> Nghias;
    private List<cNhomTu> NhomTus;
    private List<cTuVung> TuVungs;
    private QuangCao quangCao;

    /**
     * When is_Buy_InApp is true, the adView is removed from the footer; otherwise activity is
     * stored first, because the banner code reads it. Exceptions are swallowed, so a failure
     * leaves the layout as it was.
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

    /**
     * Returns 0 for a null entry; PlaySound treats 0 as "no sound".
     */
    private int GetIdMp3(cTuVung tuVung,boolean isUs) {
        if (tuVung == null) return 0;
        return GetIdmp3(isUs ? tuVung.GetCodeUs() : tuVung.GetCodeUk());
    }

    /**
     * Same reflection lookup as in pGame3: a missing or unreadable R.raw field gives 0.
     */
    private int GetIdmp3(String resourceName) {
        int idResourse = 0;
        try {
            Field idField = R.raw.class.getField(resourceName);
            try {
                idResourse = idField.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return idResourse;
    }

    private GridView gridView;


    private void Goto_ChuDe(String s) {
        // The new topic's code and meanings replace the old ones, so a tap shows the new words'
        // meanings.
        codeChude = s;
        Nghias = new ArrayList<>();
        TuVungs = globals.Get_TuVungs(s);

        //Binding Data with GridView
        gridView.setAdapter(new aImage(this, TuVungs));
        Set_Name_Button(s);
        updateNghia(s);

        quangCao.Show_Full_Ads();

    }


    private cSetting Setting;


    /**
     * The first group whose Code equals s sets the label; if none matches, the label is left
     * unchanged.
     */
    private void Set_Name_Button(String s) {
        for (cNhomTu nhomTu : NhomTus) {
            if (nhomTu.Code.equals(s)) {
                bntButton.setText(nhomTu.Name);
                break;
            }
        }
    }


    private void ShowTuVung(cTuVung tuVung) {
        if (tuVung == null) return;
        try {
            new Dia_TuVung().showDialog(this, tuVung);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing plays when no raw resource was found.
     */
    private void PlaySound(cTuVung tuVung) {
        int Idmp3 = GetIdMp3(tuVung, Setting.isPlayUs);
        if (Idmp3 == 0) return;
        tantool.PlaySound(Idmp3);
    }

    private myTool tantool;

    private RelativeLayout adLayout;
    protected AdView adView;


    /**
     * The code the dialog returns is handed to Goto_ChuDe.
     */
    private void ViewChuDe() {
        Dia_ChuDe dia_chuDe=new Dia_ChuDe();
        dia_chuDe.showDialog(this, this);
        dia_chuDe.setDialogResult(new Dia_ChuDe.OnMyDialogResult_Chude() {
            @Override
            public void finish(String result) {
                Goto_ChuDe(result);
            }
        });
    }







    private void Utility(Activity activity) {
        this.activity = activity;
    }


    /**
     * Order matters: setLayoutForSmartBanner assigns adLayout, which removeView and addView use.
     * The old view with R.id.adView is removed before the new one is added, so the footer holds
     * one. Any exception drops the rest silently.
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
     * Screen height in pixels is compared with 400dp and 720dp converted to pixels. Below 400dp
     * gives 32dp, 400dp to 720dp inclusive gives 50dp, and above that gives 90dp, then converted
     * back to pixels. Example: at density 2, a 1600px height is above 1440px, so the footer
     * becomes 180px.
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
     * Back press and the home button both only finish this screen.
     */
    private void topChuDe() {
        finish();
    }

    @Override
    public void onBackPressed() {
        topChuDe();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_image);

        globals = (Globals) getApplicationContext();
        codeChude = getIntent().getStringExtra("Chu_De");


        quangCao = new QuangCao(this);

        Nghias=new ArrayList<>();


        // A null extra falls back to a fixed default topic code.
        if (codeChude == null) {
            codeChude = "animals0vocabulary";
        }

        tantool = new myTool(this);
        Setting = new cSetting(this);

        this.bntButton = findViewById(R.id.bnt_pImage_Show);

        this.bntButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewChuDe();
            }
        });

        // Final because the grid tap listener uses it for the per-language lookup.
        final myTool tool = new myTool(this);
        NhomTus = tool.GetNhomTus();

        Set_Name_Button(codeChude);

        //Lấy danh sách từ vựng chủ đề
        TuVungs = globals.Get_TuVungs(codeChude);
        // Returns after finish so the grid is never bound to a null list.
        if (TuVungs == null) {
            finish();
            return;
        }


        //Get GridView
        gridView = findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Meanings load on the first tap if they are still empty.
                if(Nghias.size()==0)
                {
                    updateNghia(codeChude);
                }

                cTuVung tuVung = TuVungs.get(position);
                if (tuVung != null) {
                    // The per-language lookup wins. Otherwise Nghias[Index] is used only when the
                    // index is in range; for example, Index 5 with five meanings is out of range,
                    // and Nghia keeps its earlier value.
                    String nghia=tool.GetNghiaTuVung(tuVung.CO,Globals.CodeNgonNgu);
                    if(nghia==null)
                    {
                        if(tuVung.Index<Nghias.size())
                        {
                            nghia=Nghias.get(tuVung.Index);
                            tuVung.Nghia = nghia;
                        }
                    }else{
                        tuVung.Nghia = nghia;
                    }


                    ShowTuVung(tuVung);
                    PlaySound(tuVung);
                }
            }
        });

        //Binding Data with GridView
        gridView.setAdapter(new aImage(this, TuVungs));


        //Trang chủ
        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topChuDe();
            }
        });


        Banner();

        quangCao.Show_Full_Ads();

    }


    /**
     * Only the first group whose Code equals s counts. If its GetNgias is null, Nghias is left as
     * it was; otherwise the group name and each meaning are logged at error level.
     */
    private void updateNghia(String s) {
        for (cNhomTu nhomTu : Globals.NhomTus) {
            if (nhomTu.Code.equals(s)) {
                if(nhomTu.GetNgias()!=null)
                {
                    Nghias=nhomTu.GetNgias();

                    Log.e(TAG_NGHIA, nhomTu.Name);

                    TAG_NGHIA(Nghias);
                }

                break;
            }
        }
    }

    private void TAG_NGHIA(List<String> nghias) {
        for(String ng :nghias)
        {
            Log.e(TAG_NGHIA,ng);
        }
    }
}
