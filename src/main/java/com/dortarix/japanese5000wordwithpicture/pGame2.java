/*
 * A picture-based vocabulary quiz screen. For each word in the current group it plays that word's
 * audio and shows four candidate pictures on buttons A to D. Tapping a button reveals the
 * candidate's text and toggles a green or red mark, and the Next button unlocks only after a
 * correct tap. Scoring counts only the first tap of each question, through isFirstClick and
 * isKetQuaDung, which ShowTuVung resets for each question. The Next listener advances the shared
 * index dem and shows Dia_KetQua after the last question. Image and audio resource ids are looked
 * up by reflection from names the word supplies, and a banner ad fills the footer unless
 * quangCao.is_Buy_InApp is true.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.lang.reflect.Field;
import java.util.List;

public class pGame2 extends AppCompatActivity {
    /**
     * The full word list for the group. It is kept so that New Game can rebuild cGame from the
     * same words.
     */
    private List<cTuVung> TuVungs;
    private cGame Game;
    /**
     * The index of the current question. The Next listener increments it and compares it with
     * Game.Size to decide whether another question follows.
     */
    private int dem;
    private myTool tantool;
    /**
     * The correct word for the current question. Each answer button compares its candidate's CO
     * against this word's CO.
     */
    private cTuVung TuVung;
    /**
     * The candidates for the current question. Indexes 0 to 3 map to buttons A to D, so the list
     * must hold at least four items.
     */
    private List<cTuVung> ListKetQua;
    /**
     * For each button, showImageX true means its next tap shows the coloured mark, and false means
     * the tap restores the picture. isFirstClick stays true until the first answer tap of a
     * question, and isKetQuaDung records whether that tap was correct.
     */
    private boolean showImageA, showImageB, showImageC, showImageD,isFirstClick=false,isKetQuaDung=false;
    /**
     * Running counts of correct and wrong questions, shown in txtTrue and txtFalse and reset by
     * New Game.
     */
    private int dungs = 0, sais = 0;
    private Button bntA, bntB, bntC, bntD, imagebuttonNext;
    private TextView textViewSoCauConLai, txtTrue, txtFalse;
    private QuangCao quangCao;
    private cSetting Setting;

    /**
     * Loads question Index into the views. It returns early and leaves the previous screen
     * untouched if cGame yields no correct word or an empty candidate list. Otherwise it reads
     * candidates 0 to 3 directly, so fewer than four throws.
     */
    private void ShowTuVung(int Index) {
        TuVung = Game.GetTuVungDung(Index);
        if (TuVung == null)
            return;
        ListKetQua = Game.GetListKetQua(Index);
        if (ListKetQua.size() == 0)
            return;
        // Each candidate's Nghia is overwritten in place with the translation for
        // Globals.CodeNgonNgu when one exists, so the button text later shows the translated
        // meaning.
        ListKetQua.get(0).Nghia = GetNghia(ListKetQua.get(0));
        ListKetQua.get(1).Nghia = GetNghia(ListKetQua.get(1));
        ListKetQua.get(2).Nghia = GetNghia(ListKetQua.get(2));
        ListKetQua.get(3).Nghia = GetNghia(ListKetQua.get(3));
        // The counter is one-based: Index 0 of a 20-word game shows "1/20".
        textViewSoCauConLai.setText((Index + 1) + "/" + Game.Size);
        //Khoa button next
        imagebuttonNext.setEnabled(false);
        imagebuttonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
        /// gan hinh icon khi chua click
        showImageA = true;
        showImageB = true;
        showImageC = true;
        showImageD = true;
        isKetQuaDung = false;
        isFirstClick=true;
        // Plays the correct word's audio automatically, choosing the US or UK code from the
        // setting. Getidmp3 returns 0 when the name has no raw resource.
        if (Setting.isPlayUs) {
            tantool.PlaySound(Getidmp3(TuVung.GetCodeUs()));
        } else {
            tantool.PlaySound(Getidmp3(TuVung.GetCodeUk()));
        }

        ShowAnh(ListKetQua);

    }

    /**
     * Builds the quiz: it loads the words, creates cGame and cSetting, finds the views, shows
     * question 0, then wires every listener and loads the ads. The listeners all read and write
     * the fields above, so they share one question state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_game2);
        tantool = new myTool(getApplicationContext());
        quangCao = new QuangCao(this);
        // A missing extra is null, which does not equal "", so only an explicitly empty topic
        // triggers finish here.
        if ("".equals(getIntent().getStringExtra("Chu_De"))) {
            this.finish();
        }
        TuVungs = Globals.NhomTu.GetTuVungs();
        if (TuVungs == null) {
            this.finish();
        }
        dem = 0;
        Game = new cGame(TuVungs);
        Setting = new cSetting(getApplicationContext());
        ImageButton imagebuttonSpeak = findViewById(R.id.imageButtonDapAnDung);
        bntA = findViewById(R.id.bntA);
        // Clearing the transformation method makes the text show exactly as set instead of being
        // transformed, for example forced to capitals by the theme.
        bntA.setTransformationMethod(null);
        bntB = findViewById(R.id.bntB);
        bntB.setTransformationMethod(null);
        bntC = findViewById(R.id.bntC);
        bntC.setTransformationMethod(null);
        bntD = findViewById(R.id.bntD);
        bntD.setTransformationMethod(null);
        textViewSoCauConLai = findViewById(R.id.textViewSoCauConLai);
        txtTrue = findViewById(R.id.txtTrue);
        txtFalse = findViewById(R.id.txtFalse);
        imagebuttonNext = findViewById(R.id.imageButtonNext);
        // ShowTuVung writes to the buttons and text views, so it must run after all findViewById
        // calls above.
        ShowTuVung(0);
        // Scores the question just finished from isKetQuaDung, then either loads the next one or
        // ends the game. For example, with 3 questions, pressing Next on the last makes dem 3;
        // since 3 < 3 fails, all buttons are disabled and the result dialog opens.
        imagebuttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Kiểm tra next xem ket qua dung hay sai
                dem++;
                 if (isKetQuaDung){
                    dungs ++;
                }else{
                    sais++;
                }
                txtTrue.setText(dungs + "");
                txtFalse.setText(sais + "");
                // The check uses dem after the increment, so the last valid index Game.Size - 1 is
                // still shown before the game ends.
                if (dem < Game.Size) {
                    ShowTuVung(dem);
                } else {
                    imagebuttonNext.setEnabled(false);
                    imagebuttonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
                    bntA.setEnabled(false);
                    bntB.setEnabled(false);
                    bntC.setEnabled(false);
                    bntD.setEnabled(false);
                    try {
                        // If the result dialog throws, a short "Error" toast is shown instead; the
                        // score stays on screen.
                        new Dia_KetQua().showDialog(pGame2.this, dungs, Game.Size);
                    } catch (Exception ignored) {
                        Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        Button bntNewGame = findViewById(R.id.bntNewGame2);
        // Shows the result dialog for the score so far, then starts over. Next is locked, the
        // answer buttons are re-enabled, the counters are zeroed, and cGame is rebuilt from the
        // same TuVungs before question 0 is shown and a full-screen ad is requested.
        bntNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new Dia_KetQua().showDialog(pGame2.this, dungs, Game.Size);
                } catch (Exception ignored) {
                }
                imagebuttonNext.setEnabled(false);
                imagebuttonNext.setBackgroundResource(R.drawable.taec73e4150df3fb955b8d43983304dc2620);
                bntA.setEnabled(true);
                bntB.setEnabled(true);
                bntC.setEnabled(true);
                bntD.setEnabled(true);
                // Resetting dem to 0 must come before ShowTuVung(0), because the Next listener
                // continues counting from dem.
                dem = 0;
                dungs = 0;
                sais = 0;
                txtTrue.setText(dungs + "");
                txtFalse.setText(sais + "");
                Game = new cGame(TuVungs);
                ShowTuVung(0);
                quangCao.Show_Full_Ads();
            }
        });
        // Replays the correct word's audio, again following the US or UK setting.
        imagebuttonSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id;
                if (Setting.isPlayUs) {
                    id = Getidmp3(TuVung.GetCodeUs());
                } else {
                    id = Getidmp3(TuVung.GetCodeUk());
                }
                tantool.PlaySound(id);
            }

        });
        // Button A handler. It plays candidate 0's audio and writes its TE and meaning as text,
        // then alternates between a mark and the picture on each tap. A correct candidate shows a
        // green mark and unlocks Next; a wrong one shows a red mark. Example: the first tap lands
        // on a wrong A, so isFirstClick becomes false and a red mark appears. If the correct
        // button is tapped afterwards, Next unlocks, but isKetQuaDung stays false, so Next counts
        // the question as wrong.
        bntA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung t;
                int id;
                try {
                    // get throws when ListKetQua is null or shorter than one item, and the tap is
                    // then ignored.
                    t = ListKetQua.get(0);
                } catch (Exception e) {
                    return;
                }
                if (Setting.isPlayUs) // phat am
                    id = Getidmp3(t.GetCodeUs());
                else
                    id = Getidmp3(t.GetCodeUk());
                tantool.PlaySound(id);
	  // Xử lý button khi bấm lần 1
                bntA.setText(t.TE + "\n" + t.Nghia); //hiện chữ
                // Correctness is decided by equal CO codes, not by object identity, so a candidate
                // that is a different object for the same word still counts as correct.
                if (t.CO.equals(TuVung.CO)) { // neu bam voi dap an dung
                    //bat next button
                    imagebuttonNext.setEnabled(true);
                    imagebuttonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                    // ------------------------Hien Hinh max xanh
                    if (showImageA) {
                        bntA.setBackgroundResource(R.drawable.iconanhmauxanh);
                        showImageA = false;
                    } else {
                        showImageA = true;
                        // Hiển thị hình
                        try {
                            // Resolves the picture by using the word's image code as a field name
                            // in R.drawable. Any failure, such as a name with no matching
                            // drawable, shows the error image instead.
                            Field idField = R.drawable.class.getField(t.GetCodeImage());
                            int resourceId = idField.getInt(null);
                            bntA.setBackgroundResource(resourceId);
                            // The text is cleared so that it does not cover the restored picture.
                            bntA.setText("");
                        } catch (Exception e1) {
                            bntA.setBackgroundResource(R.drawable.loadhinhbiloi);
                            bntA.setText("");
                        }
                    }
                    // Only the first tap of a question can set isKetQuaDung. A correct tap after a
                    // wrong one unlocks Next without changing the score.
                    if (isFirstClick){
                        isKetQuaDung=true;
                        isFirstClick=false;
                    }
                  } else {   // Neu bấm vô đáp án sai => hien hinh mau do
                    // A wrong first tap simply ends first-click status, which leaves isKetQuaDung
                    // false for this question.
                    if(isFirstClick)
                        isFirstClick=false;
                    if (showImageA) {
                        bntA.setBackgroundResource(R.drawable.iconmaudo);
                        showImageA = false;
                    } else {
                        showImageA = true;
                        // Hiển thị hình
                        try {
                            Field idField = R.drawable.class.getField(t.GetCodeImage());
                            int resourceId = idField.getInt(null);
                            bntA.setBackgroundResource(resourceId);
                            bntA.setText("");
                        } catch (Exception e2) {
                            bntA.setBackgroundResource(R.drawable.loadhinhbiloi);
                            bntA.setText("");
                        }
                    }
                }
            }
        });
        // Same logic as button A, applied to candidate 1. Here Next is unlocked after the image
        // toggle, which does not change the outcome because the two steps do not depend on each
        // other.
        bntB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung t;
                try {
                    t = ListKetQua.get(1);
                } catch (Exception e) {
                    return;
                }
                int id;
                if (Setting.isPlayUs) // phat am
                    id = Getidmp3(t.GetCodeUs());
                else
                    id = Getidmp3(t.GetCodeUk());
                tantool.PlaySound(id);
                bntB.setText(t.TE + "\n" + t.Nghia);
                if (t.CO.equals(TuVung.CO)) {
                    if (showImageB) {
                        showImageB = false;
                        bntB.setBackgroundResource(R.drawable.iconanhmauxanh);
                    } else {
                        showImageB = true;
                        // Hiển thị hình
                        try {
                            Field idField = R.drawable.class.getField(t.GetCodeImage());
                            int resourceId = idField.getInt(null);
                            bntB.setBackgroundResource(resourceId);
                            bntB.setText("");
                        } catch (Exception e) {
                            bntB.setBackgroundResource(R.drawable.loadhinhbiloi);
                            bntB.setText("");
                        }
                    }
                    //bat next button
                    imagebuttonNext.setEnabled(true);
                    imagebuttonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                    if (isFirstClick){
                        isKetQuaDung=true;
                        isFirstClick=false;
                    }
                 } else {
                    if(isFirstClick)
                        isFirstClick=false;
                    if (showImageB) {
                        showImageB = false;
                        bntB.setBackgroundResource(R.drawable.iconmaudo);
                    } else {
                        showImageB = true;
                        // Hiển thị hình
                        try {
                            Field idField = R.drawable.class.getField(t.GetCodeImage());
                            int resourceId = idField.getInt(null);
                            bntB.setBackgroundResource(resourceId);
                            bntB.setText("");
                        } catch (Exception e1) {
                            bntB.setBackgroundResource(R.drawable.loadhinhbiloi);
                            bntB.setText("");
                        }
                    }
                }
            }
        });
        // Same logic as button A, applied to candidate 2.
        bntC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung t;
                try {
                    t = ListKetQua.get(2);
                } catch (Exception e) {
                    return;
                }
                int id;
                if (Setting.isPlayUs) // phat am
                    id = Getidmp3(t.GetCodeUs());
                else
                    id = Getidmp3(t.GetCodeUk());
                tantool.PlaySound(id);
                bntC.setText(t.TE + "\n" + t.Nghia);
                if (t.CO.equals(TuVung.CO)) {
                    if (showImageC) {
                        showImageC = false;
                        bntC.setBackgroundResource(R.drawable.iconanhmauxanh);
                    } else {
                        showImageC = true;
                        // Hiển thị hình
                        try {
                            Field idField = R.drawable.class.getField(t.GetCodeImage());
                            int resourceId = idField.getInt(null);
                            bntC.setBackgroundResource(resourceId);
                            bntC.setText("");
                        } catch (Exception e) {
                            bntC.setBackgroundResource(R.drawable.loadhinhbiloi);
                            bntC.setText("");
                        }
                    }
                    //bat next button
                    imagebuttonNext.setEnabled(true);
                    imagebuttonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                    //Ghi nhan ket qua
                    if (isFirstClick){
                        isKetQuaDung=true;
                        isFirstClick=false;
                    }
                 } else {
                    if(isFirstClick)
                        isFirstClick=false;
                    if (showImageC) {
                        showImageC = false;
                        bntC.setBackgroundResource(R.drawable.iconmaudo);
                    } else {
                        showImageC = true;
                        // Hiển thị hình
                        try {
                            Field idField = R.drawable.class.getField(t.GetCodeImage());
                            int resourceId = idField.getInt(null);
                            bntC.setBackgroundResource(resourceId);
                            bntC.setText("");
                        } catch (Exception e1) {
                            bntC.setBackgroundResource(R.drawable.loadhinhbiloi);
                            bntC.setText("");
                        }
                    }
                }
            }
        });
        // Same logic as button A, applied to candidate 3. This handler also wraps the display and
        // comparison in a try that ignores any exception, such as a null CO, so the tap then has
        // no further effect.
        bntD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cTuVung t;
                try {
                    t = ListKetQua.get(3);
                } catch (Exception e) {
                    return;
                }
                int id;
                if (Setting.isPlayUs) // phat am
                    id = Getidmp3(t.GetCodeUs());
                else
                    id = Getidmp3(t.GetCodeUk());
                tantool.PlaySound(id);
                try {
                    bntD.setText(t.TE + "\n" + t.Nghia);
                    if (t.CO.equals(TuVung.CO)) {
                        if (showImageD) {
                            showImageD = false;
                            bntD.setBackgroundResource(R.drawable.iconanhmauxanh);
                        } else {
                            showImageD = true;
                            // Hiển thị hình
                            try {
                                Field idField = R.drawable.class.getField(t.GetCodeImage());
                                int resourceId = idField.getInt(null);
                                bntD.setBackgroundResource(resourceId);
                                bntD.setText("");
                            } catch (Exception ex) {
                                bntD.setBackgroundResource(R.drawable.loadhinhbiloi);
                                bntD.setText("");
                            }
                        }

                        imagebuttonNext.setEnabled(true);
                        imagebuttonNext.setBackgroundResource(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1);
                         if (isFirstClick){
                            isKetQuaDung=true;
                            isFirstClick=false;
                        }
                     } else {
                        if(isFirstClick)
                            isFirstClick=false;
                        if (showImageD) {
                            showImageD = false;
                            bntD.setBackgroundResource(R.drawable.iconmaudo);
                        } else {
                            showImageD = true;
                            // Hiển thị hình
                            try {
                                Field idField = R.drawable.class.getField(t.GetCodeImage());
                                int resourceId = idField.getInt(null);
                                bntD.setBackgroundResource(resourceId);
                                bntD.setText("");
                            } catch (Exception ex1) {
                                bntD.setBackgroundResource(R.drawable.loadhinhbiloi);
                                bntD.setText("");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Opens the detail dialog for the current correct word, not for a tapped candidate.
        ImageButton imageButtonInfo = findViewById(R.id.bntChiTiet);
        imageButtonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowInfo(TuVung);
            }
        });
        // Closes the screen without showing the result dialog.
        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The banner is set up first, and then a full-screen ad is requested once the screen is
        // built.
        Banner();
        quangCao.Show_Full_Ads();
    }

    /**
     * Looks up the translated meaning by the word's CO and the global language code, and falls
     * back to the meaning already stored in the word when the lookup returns null.
     */
    private String GetNghia(cTuVung t) {
        String Nghia = tantool.GetNghiaTuVung(t.CO, Globals.CodeNgonNgu);
        if (Nghia != null)
            return Nghia;
        return t.Nghia;
    }

    /**
     * Shows the four candidates' pictures with empty text, so each question starts picture-only.
     * Any image name that has no drawable gets the error image instead. It reads indexes 0 to 3,
     * so the list must hold at least four items.
     */
    private void ShowAnh(List<cTuVung> tuVungs) {
        int id;
        id = GetIdAnh(tuVungs.get(0).GetCodeImage());
        if (id == -1) {
            bntA.setBackgroundResource(R.drawable.loadhinhbiloi);
        } else
            bntA.setBackgroundResource(id);
        bntA.setText("");  // gán giá trị text là chuỗi rỗng để nó ẩn đi
        id = GetIdAnh(tuVungs.get(1).GetCodeImage());
        if (id == -1) {
            bntB.setBackgroundResource(R.drawable.loadhinhbiloi);
        } else
            bntB.setBackgroundResource(id);
        bntB.setText("");  // gán giá trị text là chuỗi rỗng để nó ẩn đi
        id = GetIdAnh(tuVungs.get(2).GetCodeImage());
        if (id == -1) {
            bntC.setBackgroundResource(R.drawable.loadhinhbiloi);
        } else
            bntC.setBackgroundResource(id);
        bntC.setText("");  // gán giá trị text là chuỗi rỗng để nó ẩn đi
        id = GetIdAnh(tuVungs.get(3).GetCodeImage());
        if (id == -1) {
            bntD.setBackgroundResource(R.drawable.loadhinhbiloi);
        } else
            bntD.setBackgroundResource(id);
        bntD.setText("");  // gán giá trị text là chuỗi rỗng để nó ẩn đi
    }

    /**
     * Maps an image name to its R.drawable id by reflection. -1 marks a name that has no matching
     * field, and the callers use it to pick the error image.
     */
    private int GetIdAnh(String name) {
        try {
            Field idField = R.drawable.class.getField(name);
            return idField.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    /**
     * Maps an audio code to its R.raw id by reflection. It returns 0 when the lookup fails for any
     * reason, and that 0 is passed straight to PlaySound by every caller.
     */
    private int Getidmp3(String codeMp3) {
        try {
            try {
                Field idField = R.raw.class.getField(codeMp3);
                return idField.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Shows the word dialog only when a word is loaded. The only caller passes TuVung, so the null
     * check covers the same object the dialog receives; any failure while opening the dialog is
     * ignored.
     */
    private void ShowInfo(cTuVung tu) {
        if (tu != null)
            try {
                Dia_TuVung dia = new Dia_TuVung();
                dia.showDialog(this, TuVung);
            } catch (Exception ignored) {
            }
    }
    /**
     * State for the banner. adView is created in code, activity is set by Utility, and adLayout is
     * the footer found in setLayoutForSmartBanner.
     */
    protected AdView adView;
    private Activity activity;
    private RelativeLayout adLayout;
    /**
     * Stores the activity that the banner methods read. It must run before
     * displaySmartBannerAdsForOrientationChange, which uses activity right away.
     */
    private void Utility(Activity act) {
        activity = act;
    }
    /**
     * If the in-app purchase flag is set, it removes the layout's adView from the footer and the
     * screen shows no banner. Otherwise it records this activity and builds a banner in code.
     */
    private void Banner(){
        boolean Is_Ads = quangCao.is_Buy_InApp;
        if (Is_Ads) {
            try {
                RelativeLayout layout = findViewById(R.id.footer);
                layout.removeView(findViewById(R.id.adView));
            }
            catch (Exception ignored){}
        } else {
            Utility(this);
            displaySmartBannerAdsForOrientationChange();
        }
    }
    /**
     * Sizes the footer, then creates a SMART_BANNER AdView centred at the bottom with the
     * R.id.adView id and the banner unit from quangCao, and loads a default request. Any exception
     * is swallowed, so the quiz still runs without a banner.
     */
    private void displaySmartBannerAdsForOrientationChange() {
        try {
            setLayoutForSmartBanner();
            adView = new AdView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adView.setLayoutParams(params);
            adView.setId(R.id.adView);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(quangCao.Get_Code_Banner());
            // The view with the adView id is removed before the new one is added, so the footer
            // holds only the code-built banner.
            this.adLayout.removeView(activity.findViewById(R.id.adView));
            this.adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        catch (Exception ignored){}
    }

    /**
     * Sets the footer height from the display height in pixels. Heights below 400dp get 32dp,
     * heights up to 720dp get 50dp, and taller screens get 90dp. Example: at a density of 2.0 the
     * thresholds are 800px and 1440px, so a 1280px-high display gets 50dp, which is 100px.
     */
    private void setLayoutForSmartBanner() {
        adLayout = activity.findViewById(R.id.footer);
        final int smallHeightThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, activity.getResources().getDisplayMetrics());
        final int largeHeightThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 720, activity.getResources().getDisplayMetrics());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        int bannerHeight;
        if (height < smallHeightThreshold) {
            bannerHeight = 32;
        } else if (height <= largeHeightThreshold) {
            bannerHeight = 50;
        } else {
            bannerHeight = 90;
        }
        // Set a larger height of the container view group to show the ad view.
        adLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerHeight, activity.getResources().getDisplayMetrics());
        // requestLayout makes the new height take effect on the next layout pass, because changing
        // the params alone does not re-measure the footer.
        adLayout.requestLayout();
    }
}
