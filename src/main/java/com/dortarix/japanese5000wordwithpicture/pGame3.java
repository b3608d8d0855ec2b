/*
 * Runs a typing quiz over the entries of Globals.NhomTu: each round shows an entry's picture and
 * its US or UK text with Nghia, and plays its sound. The player types an answer, which is compared
 * with TE ignoring case. The counter dem indexes Game through GetTuVungDung. ShowTuVung may run
 * only after onCreate has set up Game, Setting and the views. Right answers advance and add to
 * dungs, while Skip advances and adds to sais; when dem reaches Game.Size, Dia_KetQua shows the
 * score. The new-game button shows the current score, resets the counters and builds a fresh cGame
 * from the same list.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Class.cGame;
import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_KetQua;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_TuVung;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;

public class pGame3 extends AppCompatActivity {

    /**
     * Entry on screen now; the image tap, Next and ShowInfo all read it, so ShowTuVung must have
     * set it before any tap.
     */
    private cTuVung TuVung;
    private TextView textViewSoCauConLai;


    private myTool tantool;


    private cGame Game;


    /**
     * Zero-based position in Game, shown to the player as dem + 1 out of Game.Size.
     */
    private int dem = 0;

    private EditText editTextTen;


    private ImageButton imageButtonHinhAnh;
    private Button imageButtonNext;
    private TextView txtTrue;

    /**
     * dungs counts right answers and sais counts skips; only the new-game button sets them back to
     * zero.
     */
    private int dungs = 0;
    private int sais = 0;
    private TextView txtFalse;

    private QuangCao quangCao;
    private cSetting Setting;

    /**
     * Prefers the tantool lookup by CO and Globals.CodeNgonNgu, and falls back to the entry's
     * stored Nghia when that lookup returns null.
     */
    private String GetNghia(cTuVung tuVung)
    {
        String nghia=tantool.GetNghiaTuVung(tuVung.CO,Globals.CodeNgonNgu);
        if(nghia!=null) return nghia;
        return tuVung.Nghia;
    }


    private TextView textViewPhienAmUs;

    /**
     * Finds a raw resource id from a field name by reflection; a name with no R.raw field, or one
     * that can't be read, gives 0, which callers pass to PlaySound as is.
     */
    private int Getidmp3(String resourceName) {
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

    private void ShowInfo(cTuVung tuVung) {
        if (tuVung == null) return;
        try {
            new Dia_TuVung().showDialog(this, TuVung);
        } catch (Exception ex) {
        }
    }

    /**
     * Example: dem 0 with Size 10 shows "1/10". If GetTuVungDung gives null, the method returns
     * before changing the views, so TuVung holds null. Writing Nghia back onto the entry lets the
     * details dialog show the same text.
     */
    private void ShowTuVung(int dem) {
        textViewSoCauConLai.setText((dem + 1) + "/" + Game.Size);

        TuVung = Game.GetTuVungDung(dem);

        if (TuVung == null) return;

        TuVung.Nghia=GetNghia(TuVung);


        if (Setting.isPlayUs) {
            textViewPhienAmUs.setText(TuVung.US + "\n" + TuVung.Nghia);
            tantool.PlaySound(Getidmp3(TuVung.GetCodeUs()));
        } else {
            textViewPhienAmUs.setText(TuVung.UK + "\n" + TuVung.Nghia);
            tantool.PlaySound(Getidmp3(TuVung.GetCodeUk()));
        }

        // The picture is also found by reflection; any failure, such as a code with no drawable,
        // loads the loadhinhbiloi image instead.
        try {
            Field idField = R.drawable.class.getField(TuVung.GetCodeImage());
            int resource = idField.getInt(null);
            Picasso.with(getApplicationContext()).load(resource).into(imageButtonHinhAnh);
        } catch (Exception e) {
            Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);
        }

        // Clears the input so each round starts empty.
        editTextTen.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_game3);

        tantool = new myTool(getApplicationContext());
        quangCao = new QuangCao(this);

        String ChuDe = getIntent().getStringExtra("Chu_De");
        // "".equals(...) also handles a null extra, which does not end the screen here.
        if ("".equals(ChuDe)) finish();

        List<cTuVung> TuVungs = Globals.NhomTu.GetTuVungs();

        if (TuVungs == null) finish();

        // The new-game button builds from this same list again.
        Game = new cGame(TuVungs);

        Setting = new cSetting(getApplicationContext());

        dem =0;






        textViewSoCauConLai = findViewById(R.id.textViewSoCauConLai);
        editTextTen = findViewById(R.id.editTextTen);
        txtTrue = findViewById(R.id.txtTrue);
        txtFalse = findViewById(R.id.txtFalse);
        textViewPhienAmUs= findViewById(R.id.txtUs);



        imageButtonHinhAnh = findViewById(R.id.imageButtonHinhAnh);
        // A tap on the picture replays the sound for the current accent setting and opens the
        // details dialog.
        imageButtonHinhAnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idmp3;
                if (Setting.isPlayUs) {
                    idmp3 = Getidmp3(TuVung.GetCodeUs());
                } else {
                    idmp3 = Getidmp3(TuVung.GetCodeUk());
                }

                tantool.PlaySound(idmp3);
                ShowInfo(TuVung);
            }
        });

        //Next
        imageButtonNext = findViewById(R.id.imageButtonNext);
        imageButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are lowercased and the input is trimmed, so " Cat" matches a TE of
                // "cat".
                String t = editTextTen.getText().toString().trim().toLowerCase();

                if (t.equals(TuVung.TE.toLowerCase())) {
                    //Trả lời đúng câu hỏi
                    dungs++;
                    txtTrue.setText(dungs + "");
                    txtFalse.setText(sais + "");

                    dem++;
                    // After the last word, Next and Skip are turned off so dem cannot go past
                    // Size, and the result dialog shows the score.
                    if (dem < Game.Size) {
                        ShowTuVung(dem);
                    } else {
                        imageButtonNext.setEnabled(false);
                        findViewById(R.id.bntBoQua).setEnabled(false);
                        try {
                            new Dia_KetQua().showDialog(pGame3.this, dungs, Game.Size);
                        } catch (Exception ex) {
                        }
                    }

                } else {
                    // A wrong answer keeps the same entry and changes no counter; the input is
                    // cleared and the sound plays again.
                    editTextTen.setText("");
                    //Sai câu hỏi
                    int idmp3;
                    if (Setting.isPlayUs) {
                        idmp3 = Getidmp3(TuVung.GetCodeUs());
                    } else {
                        idmp3 = Getidmp3(TuVung.GetCodeUk());
                    }

                    tantool.PlaySound(idmp3);
                }

            }
        });

        //Back
        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Từ mới
        final Button btnSkip = findViewById(R.id.bntBoQua);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: Size 3 and dem 2 give dem 3, which is not below 3, so the last branch
                // disables both buttons, shows a full ad and opens the result dialog. In both
                // branches sais goes up by one.
                dem++;
                if (dem < Game.Size) {
                    ShowTuVung(dem);
                    sais++;
                }else{
                    sais++;
                    imageButtonNext.setEnabled(false);
                    btnSkip.setEnabled(false);
                    quangCao.Show_Full_Ads();
                    try {
                        new Dia_KetQua().showDialog(pGame3.this, dungs, Game.Size);
                    } catch (Exception ex) {
                    }
                }

                // Both labels are refreshed after every skip.
                txtFalse.setText(sais + "");
                txtTrue.setText(dungs + "");
            }
        });

        //Chơi lại
        Button bntNewGame3 = findViewById(R.id.bntNewGame3);
        bntNewGame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Hiển thị kết quả lúc hòan thành
                try {
                    // The dialog shows the old score before the reset below clears it.
                    new Dia_KetQua().showDialog(pGame3.this, dungs, Game.Size);
                } catch (Exception ex) {
                }

                dem = 0;
                imageButtonNext.setEnabled(true);
                btnSkip.setEnabled(true);
                dungs = 0;
                sais = 0;
                txtTrue.setText(dungs + "");
                txtFalse.setText(sais + "");

                // ShowTuVung(0) matches the dem reset above.
                Game = new cGame(TuVungs);
                ShowTuVung(0);

                quangCao.Show_Full_Ads();
            }
        });

        // A full ad is shown once at start, before the first entry.
        quangCao.Show_Full_Ads();

        ShowTuVung(dem);


    }


}
