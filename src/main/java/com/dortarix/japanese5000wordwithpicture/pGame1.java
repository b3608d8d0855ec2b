/*
 * Runs a four-choice picture vocabulary quiz over the word list read from Globals.NhomTu, wrapped
 * in a cGame that gives, for each question index, the correct word and its answer options.
 * onCreate binds the views, shows question 0 through ShowTuVung and wires the handlers. Each
 * answer handler compares the picked option's CO with the current word's CO and marks the button.
 * A match enables Next; a miss briefly shows the picked word's picture, then restores the question
 * after 1500 ms. The Next handler scores the question from its first pick only, advances dem, and
 * shows the result dialog after the last question; dem, dungs, sais, isFirstClick and isKetQuaDung
 * are shared by these handlers and reset by ShowTuVung and the new-game button.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Class.cGame;
import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_KetQua;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_TuVung;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class pGame1 extends AppCompatActivity {
    private QuangCao quangCao;
    /**
     * Banner view created in displaySmartBannerAdsForOrientationChange; a new one replaces it on
     * each call.
     */
    protected AdView adView;
    /**
     * Set by Utility before banner setup; stays null when Banner takes the purchased path.
     */
    private Activity activity;
    private cGame Game;
    /**
     * Correct word for the question on screen, set by ShowTuVung; answer handlers compare against
     * its CO and the delayed restore reads it when the timer fires.
     */
    private cTuVung TuVung;
    /**
     * Answer options in button order: index 0 to 3 feed buttons A to D.
     */
    private List<cTuVung> ListKetQua;
    /**
     * Count of questions whose first pick matched, added to when Next is pressed.
     */
    private int dungs = 0;
    /**
     * Count of questions whose first pick missed, also added to when Next is pressed.
     */
    private int sais = 0;
    /**
     * Index of the question on screen and the number of questions passed with Next; runs from 0 up
     * to Game.Size.
     */
    private int dem = 0;
    private Button buttonDapAnA;
    private Button buttonDapAnB;
    private Button buttonDapAnC;
    private Button buttonDapAnD;
    private TextView textViewNghia;
    private TextView txtTrue;
    private TextView txtFalse;
    private TextView textViewSoCauConLai;
    private TextView txtDich;
    private Button imageButtonNext;
    private ImageButton imageButtonHinhAnh;
    /**
     * True until the first pick on the current question.
     */
    private boolean isFirstClick;
    /**
     * True only when the first pick on the current question matched; read by the Next handler to
     * choose which counter grows.
     */
    private boolean isKetQuaDung = false;
    /**
     * Kept so the new-game button can build a fresh cGame from the same list.
     */
    private List<cTuVung> TuVungs;
    private myTool tantool;
    private cSetting Setting;
    /**
     * Footer layout that holds the banner, assigned in setLayoutForSmartBanner.
     */
    private RelativeLayout adLayout;

    /**
     * Looks up the word's meaning by its CO in the language given by Globals.CodeNgonNgu, falling
     * back to the word's own Nghia when the lookup returns null.
     */
    private String GetNghia(cTuVung obTv) {
        String nghia = tantool.GetNghiaTuVung(obTv.CO, Globals.CodeNgonNgu);
        return nghia != null ? nghia : obTv.Nghia;
    }

    /**
     * A null word does nothing, and any exception from the dialog is swallowed, so a tap on the
     * picture cannot crash the quiz.
     */
    private void ShowInfo(cTuVung TuVung) {
        if (TuVung != null) {
            try {
                Dia_TuVung dialog = new Dia_TuVung();
                dialog.showDialog(this, TuVung);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Resets the per-question state and fills every quiz view for question CauHoi; Next stays
     * disabled until a matching pick.
     */
    private void ShowTuVung(int CauHoi) {
        // Both flags are reset here so that the first pick on the new question is the one that
        // gets scored.
        isKetQuaDung = false;
        isFirstClick = true;
        // The counter is one-based: CauHoi 0 with Game.Size 10 shows "1/10".
        textViewSoCauConLai.setText((CauHoi + 1) + "/" + Game.Size);

        imageButtonNext.setEnabled(false);
        imageButtonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
        TuVung = Game.GetTuVungDung(CauHoi);
        // With no word for this index the method stops here, with the counter updated but the
        // previous options, picture and colours left in place.
        if (TuVung == null)
            return;

        try {
            txtDich.setText(GetNghia(TuVung));
            textViewNghia.setText(TuVung.Nghia);
            ListKetQua = Game.GetListKetQua(CauHoi);
            if (ListKetQua == null)
                return;
            // The buttons read indices 0 to 3, so a null list or one that is not exactly four long
            // leaves the question unrendered instead of indexing past its end.
            if (ListKetQua.size() != 4)
                return;

            // Each option's Nghia is overwritten with the localized meaning, which the answer
            // handlers later show in txtDich; this changes the cTuVung objects that Game returned.
            ListKetQua.get(0).Nghia = GetNghia(ListKetQua.get(0));
            ListKetQua.get(1).Nghia = GetNghia(ListKetQua.get(1));
            ListKetQua.get(2).Nghia = GetNghia(ListKetQua.get(2));
            ListKetQua.get(3).Nghia = GetNghia(ListKetQua.get(3));

            try {
                // The drawable id is found by reflection on R.drawable with the name from
                // GetCodeImage; getInt(null) works because R fields are static. An unknown name
                // throws and the catch loads loadhinhbiloi instead.
                Field idField = R.drawable.class.getField(TuVung.GetCodeImage());
                Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
            } catch (Exception e1) {
                Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);

            }
            // Colours are reset before the labels so that no marking from the previous question
            // carries over; setMauButton leaves the enabled state as it is.
            setMauButton();
            buttonDapAnA.setText(ListKetQua.get(0).TE);
            buttonDapAnB.setText(ListKetQua.get(1).TE);
            buttonDapAnC.setText(ListKetQua.get(2).TE);
            buttonDapAnD.setText(ListKetQua.get(3).TE);
            // textViewNghia was filled earlier in this method but is cleared here, so it stays
            // empty until a pick writes a transcription into it.
            textViewNghia.setText("");
            imageButtonNext.setEnabled(false);
            imageButtonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the footer ad view when quangCao records an in-app purchase; otherwise stores this
     * activity and builds a banner. Errors on either path are swallowed.
     */
    private void Banner() {
        if (quangCao.is_Buy_InApp) {
            try {
                RelativeLayout footer = findViewById(R.id.footer);
                footer.removeView(findViewById(R.id.adView));
            } catch (Exception ex) {
            }
            return;
        }
        try {
            // Utility has to run first, because the banner and footer methods read the activity
            // field it sets.
            Utility(this);
            displaySmartBannerAdsForOrientationChange();
        } catch (Exception ex) {
        }
    }

    private void Utility(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sizes the footer, then builds a smart banner AdView anchored bottom-centre in it and loads
     * an ad with a default request. Any failure, such as a missing footer, is swallowed and leaves
     * no banner.
     */
    private void displaySmartBannerAdsForOrientationChange() {
        try {
            // This call is what assigns adLayout, so it must come before adLayout is used below.
            setLayoutForSmartBanner();
            //add new smart banner
            adView = new AdView(activity);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adView.setLayoutParams(layoutparams);
            // Giving the new view the R.id.adView id lets the removeView below on a later call,
            // and the purchased path in Banner, find and remove it.
            adView.setId(R.id.adView);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(quangCao.Get_Code_Banner());
            // Any view already holding that id is removed before adding, so a repeated call leaves
            // one banner in the footer.
            adLayout.removeView(activity.findViewById(R.id.adView));
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest
                    .Builder()

                    .build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {

        }
    }

    /**
     * Chooses the footer height from the display height in pixels against two thresholds given in
     * dp and converted with the display density. At density 2.0 the thresholds are 800 px and 1440
     * px, so a 1280 px tall display falls in the middle band and the footer gets 50 dp, which is
     * 100 px.
     */
    private void setLayoutForSmartBanner() {
        adLayout = activity.findViewById(R.id.footer);

        final int LARGE_SMART_BANNER_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 720, activity.getResources().getDisplayMetrics());
        final int SMALL_SMART_BANNER_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, activity.getResources().getDisplayMetrics());

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        int height = outPoint.y;
        // This starting value is overwritten by every branch below.
        int actualHeightDp = 32;

        // the footer height follows the smart banner height for the screen size
        if (height < SMALL_SMART_BANNER_HEIGHT) {
            actualHeightDp = 32;
        } else if (height <= LARGE_SMART_BANNER_HEIGHT) {
            actualHeightDp = 50;
        } else {
            actualHeightDp = 90;
        }
        // The chosen dp height is converted back to pixels because LayoutParams.height is in
        // pixels.
        int actualHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, actualHeightDp, activity.getResources().getDisplayMetrics());

        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();

        layoutParams.height = actualHeightPx;

        // Changing the params object does not start a layout pass by itself; requestLayout makes
        // the new height take effect.
        adLayout.requestLayout();
    }

    // looks up a raw sound resource id by its name, 0 if not found
    private int Getidmp3(String codemp3) {
        int resourceId = 0;
        try {
            // getField throws for a name with no field in R.raw and for a null name; the outer
            // catch swallows either case and resourceId stays 0.
            Field idField = R.raw.class.getField(codemp3);
            try {
                resourceId = idField.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return resourceId;
    }

    @SuppressLint("ResourceType")
    private void setMauButton() {
        buttonDapAnA.setBackground(getResources().getDrawable(R.drawable.lout_vientrang));
        buttonDapAnB.setBackground(getResources().getDrawable(R.drawable.lout_vientrang));
        buttonDapAnC.setBackground(getResources().getDrawable(R.drawable.lout_vientrang));
        buttonDapAnD.setBackground(getResources().getDrawable(R.drawable.lout_vientrang));

        buttonDapAnA.setTextColor(Color.parseColor("#007aff"));
        buttonDapAnB.setTextColor(Color.parseColor("#007aff"));
        buttonDapAnC.setTextColor(Color.parseColor("#007aff"));
        buttonDapAnD.setTextColor(Color.parseColor("#007aff"));
    }

    @SuppressLint("ResourceType")
    private void setVien(int ID, boolean IsGreen) {
        if (ID == 1) {
            buttonDapAnA.setTextColor(Color.parseColor("#ffffff"));
            buttonDapAnA.setBackground(IsGreen ? getResources().getDrawable(R.drawable.lout_vienxanh) : getResources().getDrawable(R.drawable.lout_viendo));
        }
        if (ID == 2) {
            buttonDapAnB.setTextColor(Color.parseColor("#ffffff"));
            buttonDapAnB.setBackground(IsGreen ? getResources().getDrawable(R.drawable.lout_vienxanh) : getResources().getDrawable(R.drawable.lout_viendo));
        }
        if (ID == 3) {
            buttonDapAnC.setTextColor(Color.parseColor("#ffffff"));
            buttonDapAnC.setBackground(IsGreen ? getResources().getDrawable(R.drawable.lout_vienxanh) : getResources().getDrawable(R.drawable.lout_viendo));
        }
        if (ID == 4) {
            buttonDapAnD.setTextColor(Color.parseColor("#ffffff"));
            buttonDapAnD.setBackground(IsGreen ? getResources().getDrawable(R.drawable.lout_vienxanh) : getResources().getDrawable(R.drawable.lout_viendo));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find the views.
        setContentView(R.layout.activity_p_game1);
        quangCao = new QuangCao(this);
        tantool = new myTool(this);
        Setting = new cSetting(this);
        dem = 0;
        String codeChuDe = getIntent().getStringExtra("Chu_De");
        // "".equals accepts a null extra without throwing; only an empty Chu_De string reaches
        // finish, and a missing extra does not.
        if ("".equals(codeChuDe)) {
            finish();
        }

        TuVungs = Globals.NhomTu.GetTuVungs();
        if (TuVungs == null) {
            finish();
        }
        // The game is built from the whole list read from Globals.NhomTu.
        Game = new cGame(TuVungs);
        buttonDapAnA = findViewById(R.id.buttonDapAnA);
        // Passing null removes the button's text transformation, so labels show in their own case
        // rather than the theme's all-caps.
        buttonDapAnA.setTransformationMethod(null);
        buttonDapAnB = findViewById(R.id.buttonDapAnB);
        buttonDapAnB.setTransformationMethod(null);
        buttonDapAnC = findViewById(R.id.buttonDapAnC);
        buttonDapAnC.setTransformationMethod(null);
        buttonDapAnD = findViewById(R.id.buttonDapAnD);
        buttonDapAnD.setTransformationMethod(null);
        textViewNghia = findViewById(R.id.textViewTen);
        txtTrue = findViewById(R.id.txtTrue);
        txtFalse = findViewById(R.id.txtFalse);
        textViewSoCauConLai = findViewById(R.id.textViewSoCauConLai);
        txtDich = findViewById(R.id.txtDich);
        imageButtonNext = findViewById(R.id.imageButtonNext);
        imageButtonHinhAnh = findViewById(R.id.imageButtonHinhAnh);
        // Question 0 is shown only after every view is found, because ShowTuVung writes to all of
        // them.
        ShowTuVung(dem);
        imageButtonHinhAnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens details for the current correct word, even while a missed pick's
                // picture is on screen.
                ShowInfo(TuVung);

            }
        });
        // The new-game button first shows the result dialog for the game so far, then resets.
        // dungs and Game.Size are passed before the reset, so the dialog receives the old values.
        Button bntNewGame = findViewById(R.id.bntNewGame1);
        bntNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Dia_KetQua dialog = new Dia_KetQua();
                    dialog.showDialog(pGame1.this, dungs, Game.Size);
                } catch (Exception ex) {
                }
                imageButtonNext.setEnabled(false);
                imageButtonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
                // All four are re-enabled because the end of a game, or a miss still in its
                // preview, leaves some of them disabled.
                buttonDapAnA.setEnabled(true);
                buttonDapAnB.setEnabled(true);
                buttonDapAnC.setEnabled(true);
                buttonDapAnD.setEnabled(true);
                dem = 0;
                dungs = 0;
                sais = 0;
                txtTrue.setText("" + dungs);
                txtFalse.setText("" + sais);
                // A fresh cGame is built from the same word list, replacing the one just played,
                // and question 0 is shown from it.
                Game = new cGame(TuVungs);
                ShowTuVung(0);
                quangCao.Show_Full_Ads();
            }
        });
        // Handler for button A at option index 0; B, C and D repeat the same flow with their own
        // index and button number.
        buttonDapAnA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung k;
                try {
                    // The catch covers a ListKetQua that is still null or too short, and the tap
                    // is then ignored.
                    k = ListKetQua.get(0);
                } catch (Exception e) {
                    return;
                }
                // Setting.isPlayUs selects US or UK for both the sound, found by Getidmp3 from
                // GetCodeUs or GetCodeUk, and the transcription, which is shown between slashes.
                if (Setting.isPlayUs) {
                    int id = Getidmp3(k.GetCodeUs());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.US + "/");
                } else {
                    int id = Getidmp3(k.GetCodeUk());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.UK + "/");
                }
                // Shows the picked option's meaning, localized earlier by ShowTuVung.
                txtDich.setText(k.Nghia);
                // Options are matched to the correct word by comparing CO values, not by object
                // identity.
                if (k.CO.equals(TuVung.CO)) {
                    // Only the first pick is scored. After a miss followed by a match,
                    // isFirstClick is already false, so isKetQuaDung stays false; Next gets
                    // enabled but adds one to sais.
                    if (isFirstClick) {
                        isKetQuaDung = true;
                        isFirstClick = false;
                    }
                    setVien(1, true);
                    // Next becomes usable only after a matching pick.
                    imageButtonNext.setEnabled(true);
                    imageButtonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                } else {
                    if (isFirstClick) {
                        isFirstClick = false;
                    }
                    setVien(1, false);
                    // The other three stay disabled through the 1500 ms preview, while the picked
                    // button remains enabled.
                    buttonDapAnB.setEnabled(false);
                    buttonDapAnC.setEnabled(false);
                    buttonDapAnD.setEnabled(false);
                    try {
                        // Shows the picture of the word that was wrongly picked, so the player
                        // sees what they chose.
                        Field idField = R.drawable.class.getField(k.GetCodeImage());
                        Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                    } catch (Exception e1) {
                        Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);

                    }
                    try {
                        // A java.util.Timer runs its task on its own background thread, so every
                        // view change in it goes through runOnUiThread; each miss creates a new
                        // Timer.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once the last question is answered they stay off.
                                        if (dem >= Game.Size) return;
                                        // The restore re-enables the other three, clears the
                                        // transcription, and puts back the correct word's meaning
                                        // and picture. TuVung is read when the task runs, not when
                                        // it was scheduled.
                                        buttonDapAnB.setEnabled(true);
                                        buttonDapAnC.setEnabled(true);
                                        buttonDapAnD.setEnabled(true);
                                        textViewNghia.setText("");
                                        try {
                                            txtDich.setText(TuVung.Nghia);
                                            Field idField = R.drawable.class.getField(TuVung.GetCodeImage());
                                            Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                                        } catch (Exception e1) {
                                            Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);
                                        }

                                    }
                                });
                            }
                        }, 1500);
                    } catch (Exception e) {
                    }

                }
            }
        });
        // Button B, option index 1, marked as button 2; it sets the mark before the flags, an
        // order that does not change the outcome.
        buttonDapAnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung k;
                try {
                    k = ListKetQua.get(1);
                } catch (Exception ex) {
                    return;
                }
                if (Setting.isPlayUs) {
                    int id = Getidmp3(k.GetCodeUs());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.US + "/");
                } else {
                    int id = Getidmp3(k.GetCodeUk());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.UK + "/");
                }
                txtDich.setText(k.Nghia);
                if (k.CO.equals(TuVung.CO)) {
                    setVien(2, true);
                    if (isFirstClick) {
                        isKetQuaDung = true;
                        isFirstClick = false;
                    }
                    imageButtonNext.setEnabled(true);
                    imageButtonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                } else {
                    setVien(2, false);
                    if (isFirstClick) {
                        isFirstClick = false;
                    }
                    buttonDapAnA.setEnabled(false);
                    buttonDapAnC.setEnabled(false);
                    buttonDapAnD.setEnabled(false);
                    try {
                        Field idField = R.drawable.class.getField(k.GetCodeImage());
                        Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                    } catch (Exception e1) {
                        Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);

                    }
                    try {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once the last question is answered they stay off.
                                        if (dem >= Game.Size) return;
                                        buttonDapAnA.setEnabled(true);
                                        buttonDapAnC.setEnabled(true);
                                        buttonDapAnD.setEnabled(true);
                                        textViewNghia.setText("");
                                        try {
                                            txtDich.setText(TuVung.Nghia);
                                            Field idField = R.drawable.class.getField(TuVung.GetCodeImage());
                                            Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                                        } catch (Exception e1) {
                                            Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);
                                        }

                                    }
                                });
                            }
                        }, 1500);
                    } catch (Exception ex) {

                    }
                }
            }
        });
        // Button C, option index 2, marked as button 3.
        buttonDapAnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung k;
                try {
                    k = ListKetQua.get(2);
                } catch (Exception ex) {
                    return;
                }
                if (Setting.isPlayUs) {
                    int id = Getidmp3(k.GetCodeUs());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.US + "/");
                } else {
                    int id = Getidmp3(k.GetCodeUk());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.UK + "/");
                }
                txtDich.setText(k.Nghia);
                if (k.CO.equals(TuVung.CO)) {
                    setVien(3, true);
                    if (isFirstClick) {
                        isKetQuaDung = true;
                        isFirstClick = false;
                    }
                    imageButtonNext.setEnabled(true);
                    imageButtonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                } else {
                    setVien(3, false);
                    if (isFirstClick) {
                        isFirstClick = false;
                    }
                    buttonDapAnA.setEnabled(false);
                    buttonDapAnB.setEnabled(false);
                    buttonDapAnD.setEnabled(false);
                    try {
                        Field idField = R.drawable.class.getField(k.GetCodeImage());
                        Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                    } catch (Exception e1) {
                        Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);

                    }
                    try {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once the last question is answered they stay off.
                                        if (dem >= Game.Size) return;
                                        buttonDapAnA.setEnabled(true);
                                        buttonDapAnB.setEnabled(true);
                                        buttonDapAnD.setEnabled(true);
                                        textViewNghia.setText("");
                                        try {
                                            txtDich.setText(TuVung.Nghia);
                                            Field idField = R.drawable.class.getField(TuVung.GetCodeImage());
                                            Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                                        } catch (Exception e1) {
                                            Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);
                                        }

                                    }
                                });
                            }
                        }, 1500);
                    } catch (Exception ex) {

                    }
                }
            }
        });
        // Button D, option index 3, marked as button 4; its txtDich update sits in its own try.
        buttonDapAnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung k;
                try {
                    k = ListKetQua.get(3);
                } catch (Exception ex) {
                    return;
                }
                if (Setting.isPlayUs) {
                    int id = Getidmp3(k.GetCodeUs());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.US + "/");
                } else {
                    int id = Getidmp3(k.GetCodeUk());
                    tantool.PlaySound(id);
                    textViewNghia.setText("/" + k.UK + "/");
                }
                try {
                    txtDich.setText(k.Nghia);
                } catch (Exception ex) {
                }
                if (k.CO.equals(TuVung.CO)) {
                    setVien(4, true);
                    if (isFirstClick) {
                        isKetQuaDung = true;
                        isFirstClick = false;
                    }
                    imageButtonNext.setEnabled(true);
                    imageButtonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                } else {
                    setVien(4, false);
                    if (isFirstClick) {
                        isFirstClick = false;
                    }
                    buttonDapAnA.setEnabled(false);
                    buttonDapAnB.setEnabled(false);
                    buttonDapAnC.setEnabled(false);
                    try {
                        Field idField = R.drawable.class.getField(k.GetCodeImage());
                        Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                    } catch (Exception e1) {
                        Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);

                    }
                    try {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once the last question is answered they stay off.
                                        if (dem >= Game.Size) return;
                                        buttonDapAnA.setEnabled(true);
                                        buttonDapAnB.setEnabled(true);
                                        buttonDapAnC.setEnabled(true);
                                        textViewNghia.setText("");
                                        try {
                                            txtDich.setText(TuVung.Nghia);
                                            Field idField = R.drawable.class.getField(TuVung.GetCodeImage());
                                            Picasso.with(getApplicationContext()).load(idField.getInt(null)).into(imageButtonHinhAnh);
                                        } catch (Exception e1) {
                                            Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);
                                        }

                                    }
                                });
                            }
                        }, 1500);
                    } catch (Exception ex) {
                    }
                }
            }
        });
        // Scores the current question, then shows the next one or ends the game.
        imageButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // dem goes up first, so after the last question it equals Game.Size. With Size
                    // 10, the tenth press makes dem 10, which is not less than 10, so the end
                    // branch runs.
                    dem++;
                    // The choice between dungs and sais rests on the first pick alone, through
                    // isKetQuaDung.
                    if (isKetQuaDung)
                        dungs++;
                    else
                        sais++;
                    txtTrue.setText("" + dungs);
                    txtFalse.setText("" + sais);

                    if (dem < Game.Size) {
                        ShowTuVung(dem);
                    } else {
                        // In the end state Next and all four answers are disabled, so no further
                        // picks can change the score.
                        imageButtonNext.setEnabled(false);
                        imageButtonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
                        buttonDapAnA.setEnabled(false);
                        buttonDapAnB.setEnabled(false);
                        buttonDapAnC.setEnabled(false);
                        buttonDapAnD.setEnabled(false);
                        // The result dialog gets the correct count out of Game.Size; only the
                        // new-game button resets the counters afterwards.
                        Dia_KetQua dialog = new Dia_KetQua();
                        dialog.showDialog(pGame1.this, dungs, Game.Size);
                    }
                } catch (Exception ex) {
                }

            }
        });
        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning home simply closes this activity.
                finish();
            }
        });
        // Banner runs after setContentView because it looks up the footer and ad views in the
        // layout.
        Banner();
        // A full-screen ad is shown at startup, as it is again after each new game.
        quangCao.Show_Full_Ads();
    }
}
