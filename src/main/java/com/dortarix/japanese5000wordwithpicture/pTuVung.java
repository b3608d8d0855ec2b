/*
 * Steps through the vocabulary words of one topic, whose code arrives in the "Chu_De" intent
 * extra. onCreate loads the topic's word list from the application-wide Globals and builds Indexs,
 * a visiting order that is shuffled when the random setting is on, then shows the first word.
 * Every way of moving (next, back, the go-to dialog and timed auto-play) resolves a position
 * through GetTuVung and renders through ShowTuVung, which fills the text, image, sound and note
 * icon. indexDem holds the current position in Indexs and TuVung the word at that position, and
 * the handlers update the two together. Auto-play runs on a java.util.Timer whose tasks hop back
 * to the UI thread, and most handlers and onPause call StopAuto before acting. A move counter
 * triggers a full-screen ad at every multiple of fifteen, and a footer banner is built unless the
 * in-app purchase flag is set.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aSendMail;
import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_Goto;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_TuVung;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ShowToast")
public class pTuVung extends AppCompatActivity {
    // Variable
    private List<cTuVung> TuVungs;
    /**
     * Visiting order: a position indexes this list, and the value found there indexes TuVungs. For
     * example, with [2, 0, 1], position 0 shows TuVungs.get(2).
     */
    private List<Integer> Indexs;
    /**
     * The word currently on screen; handlers set it together with indexDem before rendering.
     */
    private cTuVung TuVung;
    private cSetting Setting;
    private Activity activity;
    private String codeChuDe, TAG_TUVUNG = "TU VUNG";
    /**
     * The pending auto-play step, or null when none is scheduled.
     */
    private Timer buttonTimer;
    protected AdView adView;
    private RelativeLayout adLayout;
    private LinearLayout layout;
    /**
     * Current position in Indexs, not an index into TuVungs.
     */
    private int indexDem;
    /**
     * isPlay is true while auto-play runs; hienDieuHuong records whether the children of
     * numberPadLayout are visible.
     */
    private boolean isPlay, hienDieuHuong;
    private myTool tantool;
    private QuangCao quangCao;

    private Globals globals;

    // Cac Control

    private TextView textView14;
    private TextView textViewTenNew; // ten cua tu vung
    private TextView textViewNghia; // nghia cua tu vung
    private TextView textViewPhienAmUs; // Phien Am cua tu vung US
    private ImageButton imageButtonHinhAnh; // hinh anh cua tu vung
    private ImageButton imageButtonAutoPlay; // tu chay
    private ImageButton imageButtonNote; // Ghi Note
    private Button bntGoTo; // chuyen toi

    /**
     * Counter checked by ShowAds; onCreate starts it at 1, and forward moves and auto-play steps
     * raise it.
     */
    private int numClickNext;

    /**
     * When the purchase flag is set, this removes the adView from the footer. Otherwise it stores
     * this activity for the layout helpers and builds a new smart banner. Exceptions are swallowed
     * so that a missing view cannot abort onCreate.
     */
    private void Banner(){
        boolean isBuy = quangCao.is_Buy_InApp;
        try {
            if (isBuy) {
                RelativeLayout layout_footer = findViewById(R.id.footer);
                View bView = findViewById(R.id.adView) ;
                layout_footer.removeView(bView);
            } else {
                Utility(this);
                displaySmartBannerAdsForOrientationChange();
            }
        } catch (Exception ignore) {
        }
    }
    /**
     * Looks up a raw resource id by reflection on the generated R.raw class, using the code as the
     * field name. Any failure, such as a missing field or a null name, returns 0, which callers
     * treat as no sound.
     */
    private int GetIdFile(String _curFile)
    {
        try {
            Field field = R.raw.class.getField(_curFile);
            try {
                return field.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            }
        }
        catch (Exception exc){
            return 0;
        }
    }

    /**
     * Picks the word's US or UK code and turns it into a raw resource id. Returns 0 for a null
     * word or a missing resource.
     */
    private int GetIdMp3(cTuVung _tu, boolean isUs)
    {
        if(_tu == null) return 0;

        String codeFile = "";

        if(isUs) {
            codeFile = _tu.GetCodeUs();
        }
        else
        {
            codeFile = _tu.GetCodeUk();
        }
        return GetIdFile(codeFile);

    }

    /**
     * One auto-play step. It counts the step for ads, moves to the next position and shows it,
     * then schedules the next step 3000 ms later. At the end of the list GetTuVung returns null
     * and auto-play stops. Any earlier timer is cancelled before a new one is created, so two step
     * chains cannot overlap.
     */
    private void PlayAuto() {
        numClickNext++;
        ShowAds(numClickNext);
        cTuVung tu = GetTuVung(indexDem + 1);
        if (tu == null) {
            StopAuto();
            return;
        } else {
            TuVung = tu;
            indexDem = indexDem + 1;
            ShowTuVung(TuVung, indexDem);
            tantool.Get_Number_Learn();
            if (buttonTimer != null) {
                buttonTimer.cancel();
                buttonTimer = null;
            }


            buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer task runs on a background thread, so the work is posted back to
                    // the UI thread, where views may be touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isPlay is checked again when the timer fires, so a stop requested
                            // between steps ends the chain here.
                            if (isPlay)
                                PlayAuto();
                            else
                                StopAuto();
                        }
                    });
                }
            }, 3000);


        }
    }

    /**
     * Opens the detail dialog for TuVung when the argument is non-null. Any exception thrown while
     * showing the dialog is swallowed.
     */
    @SuppressLint("SetTextI18n")

    private void ShowInfo(cTuVung _tu)
    {
        if(_tu != null) {
            try {
                Dia_TuVung dia = new Dia_TuVung();
                dia.showDialog(this, TuVung);
            }
            catch (Exception exc)
            {
            }
        }
    }

    /**
     * Renders a word at a position. It fetches the meaning in the language from
     * Globals.CodeNgonNgu and writes it to both the argument and the TuVung field. It then sets
     * the page label, the word, the reading and the image, plays the sound chosen by the US/UK
     * setting, and sets the note flag and icon on TuVung. For that reason callers assign TuVung to
     * the same word before calling.
     */
    private void ShowTuVung(cTuVung _tuVung, int _indexDan) {

        if (TuVungs == null) return;

        // lay nghia
        String nghia = tantool.GetNghiaTuVung(_tuVung.CO, Globals.CodeNgonNgu);

        if(nghia != null) {
            TuVung.Nghia = nghia;
            _tuVung.Nghia = nghia;
        }
        // Show trang
        String trang = (_indexDan + 1) + "/" + TuVungs.size();
        bntGoTo.setText("Go to : " + trang);

        // Show ten tu vung
        textViewTenNew.setText(_tuVung.TE);

        // show Nghia
        textViewNghia.setText(_tuVung.Nghia);

        // Show phien Am
        String phienAm = "/" + _tuVung.US + "/";
        textViewPhienAmUs.setText(phienAm);

        // Show Hinh Anh

        ShownAnh(_tuVung);

        // Play Sound
        int idMp3 = GetIdMp3(_tuVung, Setting.isPlayUs);
        // A value of 0 means no raw resource exists for the code, so nothing plays.
        if(idMp3 != 0) {
            tantool.PlaySound(idMp3);
        }


        // kiem tra da note hay chua
        if (tantool.isInNotes(TuVung.GetIndex(), Notes)) {
            TuVung.SetNote(true);
            Picasso.with(getApplicationContext()).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNote);
        } else {
            TuVung.SetNote(false);
            Picasso.with(getApplicationContext()).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNote);
        }
    }

    /**
     * Finds the image resource by reflection on R.drawable using the word's image code. Any
     * failure, such as a missing name, falls back to the error image.
     */
    private void ShownAnh(cTuVung _tu)
    {
        try {
            Field field = R.drawable.class.getField(_tu.GetCodeImage());

            Picasso.with(getApplicationContext()).load(field.getInt(null)).into(imageButtonHinhAnh);
        }
        catch (Exception exc)
        {
            Picasso.with(getApplicationContext()).load(R.drawable.loadhinhbiloi).into(imageButtonHinhAnh);
        }
    }

    /**
     * Cancels any pending step, resets the auto-play icon to its idle image and clears isPlay.
     * When nothing is running, it only resets the icon and the flag.
     */
    private void StopAuto() {
        if (buttonTimer != null) {
            buttonTimer.cancel();
            buttonTimer = null;
        }

        Picasso.with(getApplicationContext()).load(R.drawable.ta660d51b77485c8505bf21a755a1b5910d0).into(imageButtonAutoPlay);
        isPlay = false;
    }

    /**
     * Finds the group in Globals.NhomTus whose Code matches the topic. If that group has a meaning
     * list, the list is applied to the words, and the loop stops at the first such group. If no
     * group matches, or the matches have null lists, nothing changes.
     */
    private void UpdateNghias()
    {
        for(cNhomTu nhom : Globals.NhomTus)
        {
            if(nhom.Code.equals(codeChuDe))
            {
                if(nhom.GetNgias() != null) {
                    updateNghia(nhom.GetNgias(), codeChuDe);
                    break;
                }
            }
        }
    }

    /**
     * Stores the activity that the banner helpers read. It must run before
     * displaySmartBannerAdsForOrientationChange.
     */
    private void Utility(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Launches the system speech recognizer in Japanese, with the word and its reading as the
     * prompt. The result arrives in onActivityResult under REQ_CODE_SPEECH_INPUT. If the launch
     * throws, for example because no recognizer is installed, a toast is shown instead.
     */
    private void VoiceToText(cTuVung _tu) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.JAPAN);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    "Please speak the word!\n\n" + _tu.TE + "\n"
                            + "/" + _tu.US + "/");
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a smart banner centred at the bottom of the footer, replaces any view with id
     * R.id.adView, and starts loading an ad. setLayoutForSmartBanner runs first because it assigns
     * adLayout. Errors are ignored.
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
            // remove the old ad view from the footer
            adLayout.removeView(activity.findViewById(R.id.adView));
            // add to new viewGroup here
            adLayout.addView(adView);

            // Start loading the ad in the background.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Sizes the footer by comparing the screen height in pixels with 400 dp and 720 dp. Below 400
     * dp the footer gets 32 dp, up to 720 dp it gets 50 dp, and above that 90 dp. Example at
     * density 2.0: the thresholds are 800 px and 1440 px, so a 1280 px screen gets 50 dp, which is
     * 100 px.
     */
    private void setLayoutForSmartBanner() {
        adLayout = activity.findViewById(R.id.footer);
        final int SMART_BANNER_SMART_HEIGHT_PORTRAIT_MIN = 400;
        final int SMART_BANNER_SMART_HEIGHT_PORTRAIT_MAX = 720;
        final int SMART_BANNER_SMART_HEIGHT_PORTRAIT_SMALL = 32;
        final int SMART_BANNER_SMART_HEIGHT_PORTRAIT_BIG = 50;
        // height first holds the 400 dp threshold in pixels and is then overwritten with the
        // chosen banner height.
        int height =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        SMART_BANNER_SMART_HEIGHT_PORTRAIT_MIN, activity.getResources()
                                .getDisplayMetrics());
        int height2 =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        SMART_BANNER_SMART_HEIGHT_PORTRAIT_MAX, activity.getResources()
                                .getDisplayMetrics());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        if (outSize.y < height) { // 32 dp
            height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            SMART_BANNER_SMART_HEIGHT_PORTRAIT_SMALL, activity.getResources()
                                    .getDisplayMetrics());
        } else if (outSize.y <= height2) { // 50 dp
            height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            SMART_BANNER_SMART_HEIGHT_PORTRAIT_BIG, activity.getResources()
                                    .getDisplayMetrics());
        } else { // 90 dp
            height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            90, activity.getResources()
                                    .getDisplayMetrics());
        }
        // Changes the existing layout params in place, so requestLayout is needed for the new
        // height to take effect.
        adLayout.getLayoutParams().height = height;
        adLayout.requestLayout();
    }

    /**
     * Returns to the topic list. NEW_TASK combined with CLEAR_TASK removes this screen and
     * everything else from the task.
     */
    private void topChuDe() {
        Intent intent = new Intent(this, pChuDe.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * This and the following screen starters pass the topic code under "Chu_De", the same extra
     * this screen reads in onCreate.
     */
    private void topGame1(String _chuDe) {
        Intent intent = new Intent(this, pGame1.class);
        intent.putExtra("Chu_De", _chuDe);
        startActivity(intent);
    }

    private void topGame2(String _chuDe) {
        Intent intent = new Intent(this, pGame2.class);
        intent.putExtra("Chu_De", _chuDe);
        startActivity(intent);
    }

    private void topGame3(String _chuDe) {
        Intent intent = new Intent(this, pGame3.class);
        intent.putExtra("Chu_De", _chuDe);
        startActivity(intent);
    }

    private void topListTuVung(String _chuDe)
    {
        Intent intent = new Intent(this, pListTuVung.class);
        intent.putExtra("Chu_De", _chuDe);
        startActivity(intent);
    }

    private void topNote(String _chuDe)
    {
        Intent intent = new Intent(this, pNote.class);
        intent.putExtra("Chu_De", _chuDe);
        startActivity(intent);
    }

    /**
     * Gives each word the meaning at its own Index in _nghias. A word whose Index is out of range
     * gets an empty string; with 3 meanings, a word with Index 5 gets "". The updated list is then
     * stored back in Globals for the topic. An empty list returns early and leaves the meanings
     * untouched. The handlers' Nghia.equals("") checks call UpdateNghias again for such words.
     */
    private void updateNghia(List<String> _nghias, String _code)
    {
        if(_nghias.size() == 0) return;

        for(int i = 0; i < TuVungs.size(); i++)
        {
            try {
                TuVungs.get(i).Nghia = _nghias.get(TuVungs.get(i).Index);
            }
            catch (Exception exc){
                TuVungs.get(i).Nghia ="";
            }
        }

        globals.SetNhomTu(TuVungs, _code);
    }

    /**
     * Maps a position to its Indexs value and then to a word. Any out-of-range position returns
     * null, such as -1 from Back on the first word or the list size from Next on the last word.
     * Callers use that null as the end-of-list signal.
     */
    public cTuVung GetTuVung(int _index) {
        try {
            return TuVungs.get(Indexs.get(_index));
        } catch (Exception exc) {
            return null;
        }
    }

    /**
     * Shows the go-to dialog with the choices from Get_List_Goto for the list size. The chosen
     * value is passed to Goto_TuVung as a position.
     */
    public void Goto_Index() {
        List<Integer> goto_list = tantool.Get_List_Goto(TuVungs.size());
        Dia_Goto dg = new Dia_Goto();
        dg.showDialog(this, this, goto_list, codeChuDe);
        dg.setDialogResult(new Dia_Goto.OnMyDialogResult() {
            @Override
            public void finish(Integer result) {
                Goto_TuVung(result);
            }
        });
    }

    /**
     * Jumps to a position. It always stops auto-play; only when the position exists does it update
     * the word, the ad counter and indexDem, fill a missing meaning and render. An invalid
     * position leaves the screen unchanged.
     */
    public void Goto_TuVung(int _index) {
        StopAuto();

        cTuVung tu = GetTuVung(_index);
        if (tu != null) {
            TuVung = tu;
            numClickNext++;
            ShowAds(numClickNext);
            indexDem = _index;
            if(TuVung.Nghia.equals("")) {
                UpdateNghias();
            }
            ShowTuVung(TuVung, indexDem);
        }
    }

    /**
     * Shows a full-screen ad at every multiple of 15. Since the counter starts at 1, the 14th
     * counted move brings it to 15.
     */
    public void ShowAds(int _num)
    {
        if(_num % 15 == 0){
            quangCao.Show_Full_Ads();
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the speech result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 1024;
    /**
     * Indexes of the noted words for this topic; loaded in onCreate and loaded again in onResume.
     */
    private List<Integer> Notes;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the top recognizer result, lowercased and trimmed, with the current word
        // lowercased. If they are equal a success toast appears; otherwise a failure toast shows
        // what was heard. Any exception, such as an empty result list, is ignored.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                try {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String a = result.get(0).toLowerCase().trim();
                    String b = TuVung.TE.toLowerCase();
                    if (a.equals(b)) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.view_speed_to_text, (ViewGroup) findViewById(R.id.custom_toast_container));

                        layout.setBackgroundColor(Color.parseColor("#dd4acbce"));

                        ImageButton image = layout.findViewById(R.id.imageButtonMatIcon);

                        image.setBackgroundColor(Color.parseColor("#ffffff"));
                        Picasso.with(getApplicationContext()).load(R.drawable.iconmatcuoi).into(image);
                        // Set thong bao
                        TextView txtThongBao = layout.findViewById(R.id.textViewThongBaoKetQua);
                        txtThongBao.setText("Congratulated, You have spoken properly");

                        // A Toast with a custom view is built on the application context; only its
                        // view and duration are set.
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);

                        toast.setView(layout);
                        toast.show();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.view_speed_to_text, (ViewGroup) findViewById(R.id.custom_toast_container));

                        layout.setBackgroundColor(Color.parseColor("#dd4acbce"));

                        ImageButton image = layout.findViewById(R.id.imageButtonMatIcon);

                        image.setBackgroundColor(Color.parseColor("#ffffff"));
                        Picasso.with(getApplicationContext()).load(R.drawable.iconmatkhoc).into(image);
                        // Set thong bao
                        TextView txtThongBao = layout.findViewById(R.id.textViewThongBaoKetQua);
                        txtThongBao.setText("Incorrect, You have spoken a word like");

                        // set ket qua

                        TextView txtKetQua = layout.findViewById(R.id.textViewTuMoi);
                        // Shows the raw recognized text, not the lowercased copy used for the
                        // comparison.
                        txtKetQua.setText(result.get(0));

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);

                        toast.setView(layout);
                        toast.show();
                    }
                } catch (Exception exc) {
                }
            }
        }
    }

    // Create Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_tu_vung);


        // The application object is cast to Globals; the cast fails if the app's application class
        // is anything else.
        globals = (Globals) getApplicationContext();
        quangCao = new QuangCao(this);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /////////////////////////////
        hienDieuHuong = false;

        numClickNext = 1;
        // tools
        tantool = new myTool(this.getApplicationContext());

        // Chu De
        codeChuDe = getIntent().getStringExtra("Chu_De");
        // An empty topic code closes the activity. finish only schedules the close, so the setup
        // below still runs.
        if ("".equals(codeChuDe)) this.finish();
        Setting = new cSetting(this);

        // data

        isPlay = false;
        indexDem = 0;

        TuVungs = globals.Get_TuVungs(codeChuDe);

        // With no word list for the topic, the activity closes and returns before any view is set
        // up.
        if (TuVungs == null) {
            this.finish();
            return;
        }

        // Positions shown on screen refer to this list, not to TuVungs directly.
        Indexs = tantool.GetIndex(TuVungs);

        globals.SetNhomTu(TuVungs, codeChuDe);


        // Meanings are filled before the shuffle; the shuffle reorders only Indexs, so word
        // indexes and note lookups keep working.
        UpdateNghias();

        if(Setting.isPlayRandom)
        {
            try {
                // Exceptions from the shuffle are ignored, which leaves the original order.
                Collections.shuffle(Indexs);
            }
            catch (Exception exc)
            {
            }
        }

        // Cac control
        imageButtonNote = findViewById(R.id.imageButtonNote);
        textViewTenNew = findViewById(R.id.textViewTenNew);
        textViewPhienAmUs = findViewById(R.id.txtUs);
        bntGoTo = findViewById(R.id.bntGoto);
        textViewNghia = findViewById(R.id.textViewNghia);
        textView14 = findViewById(R.id.textView14);
        imageButtonHinhAnh = findViewById(R.id.imageButtonHinhAnh);

        // Loaded before the first ShowTuVung, which reads Notes.
        Notes = tantool.GetNotes(codeChuDe);

        // show tu vung
        TuVung = GetTuVung(indexDem);
        // An empty list gives no word at position 0, so the screen closes.
        if (TuVung == null) {
            this.finish();
            return;
        }
        ShowTuVung(TuVung,indexDem);

        // Next: stops auto-play, advances one position, counts the move for ads, fills a missing
        // meaning, renders and updates the learned count. On the last word nothing happens.
        findViewById(R.id.imageButtonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAuto();
                cTuVung tu = GetTuVung(indexDem + 1);
                if(tu != null) {
                    TuVung = tu;
                    numClickNext++;
                    ShowAds(numClickNext);
                    indexDem = indexDem + 1;
                    if(TuVung.Nghia.equals("")) {
                        UpdateNghias();
                    }
                    ShowTuVung(TuVung,indexDem);
                    tantool.Get_Number_Learn();
                }
            }
        });
        // Back moves one position; unlike Next it does not count for ads, fill meanings or update
        // the learned count.
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAuto();
                cTuVung tu = GetTuVung(indexDem - 1);
                if (tu != null) {
                    indexDem = indexDem - 1;
                    TuVung = tu;
                    ShowTuVung(TuVung, indexDem);
                }
            }
        });
        // an dieu huong
        layout = findViewById(R.id.numberPadLayout);
        // The pad starts hidden, matching hienDieuHuong being false.
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(View.GONE);
        }


        // Toggles every child of the pad between GONE and VISIBLE and flips hienDieuHuong to
        // match.
        findViewById(R.id.bntDieuHuong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAuto();
                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                if (hienDieuHuong) {
                    hienDieuHuong = false;
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setVisibility(View.GONE);
                    }

                } else {
                    hienDieuHuong = true;
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        // play US

        findViewById(R.id.bntPlayus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the US sound even when the setting prefers UK.
                StopAuto();
                if (TuVung == null) return;
                int idMp3 = GetIdMp3(TuVung, true);
                if(idMp3 != 0) {
                    tantool.PlaySound(idMp3);
                }
            }
        });


        // show Info
        imageButtonHinhAnh = findViewById(R.id.imageButtonHinhAnh);
        // Tapping the image opens the detail dialog for the current word.
        imageButtonHinhAnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowInfo(TuVung);
            }
        });

        // auto play
        imageButtonAutoPlay = findViewById(R.id.imageButtonAutoPlay);
        imageButtonAutoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                // When playback is already running, a tap stops it; otherwise PlayAuto starts it
                // and moves on by one word.
                if (isPlay) {
                    StopAuto();
                } else {

                    // Switches the icon to its playing image before the first step runs.
                    Picasso.with(getApplicationContext()).load(R.drawable.tacfdf26b29c02a1ee5b4621d0f7235eff44).into(imageButtonAutoPlay);
                    isPlay = true;
                    PlayAuto();
                }

                // On a start this runs after PlayAuto, which has already counted and checked this
                // click, so the same counter value is checked twice here.
                ShowAds(numClickNext);

            }
        });

        // Opens the notes screen for the topic after stopping auto-play.
        findViewById(R.id.bntChiTiet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAuto();
                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                // A null topic returns before navigation. The meaning fill above it still runs.
                if(codeChuDe == null) return;

                topNote(codeChuDe);
            }
        });

        // The three bottom buttons open games 1, 2 and 3. The centre and right buttons check the
        // topic before filling meanings, and the left one checks it after.
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StopAuto();
                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                if(codeChuDe == null) return;

                topGame1(codeChuDe);
            }
        });

        findViewById(R.id.center_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StopAuto();
                if(codeChuDe == null) return;

                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                topGame2(codeChuDe);
            }
        });

        findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAuto();
                if(codeChuDe == null) return;

                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                topGame3(codeChuDe);
            }
        });

        findViewById(R.id.bntTrangListTuVung).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopAuto();
                if(TuVung.Nghia.equals("")) {
                    UpdateNghias();
                }
                if(codeChuDe == null) return;

                topListTuVung(codeChuDe);
            }
        });

        // Ghi Note
        imageButtonNote = findViewById(R.id.imageButtonNote);
        // Saves a note through WriteNotes. On success Notes is updated by AddNotes, the word's
        // note flag is flipped and the icon follows membership in Notes. The counter text is
        // refreshed whenever Notes is non-null, even if the write failed. An index of -1 returns
        // without changes.
        imageButtonNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StopAuto();
                // Thuc Hien Note
                int i = TuVung.GetIndex();
                if (i == -1) return;
                if (tantool.WriteNotes(i, codeChuDe)) {
                    // Cap nhap lai note
                    Notes = tantool.AddNotes(i, Notes);
                    // doi trang thai note
                    boolean isNote = TuVung.GetNote();
                    TuVung.SetNote(!isNote);
                    if (tantool.isInNotes(i, Notes)) {
                        Picasso.with(getApplicationContext()).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNote);
                    } else {
                        Picasso.with(getApplicationContext()).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNote);
                    }
                }
                if (Notes != null) {
                    String soNote = Integer.toString(Notes.size());
                    textView14.setText(soNote);
                }
            }
        });
        // Shows the note count, with "0" when there are no notes.
        textView14 = findViewById(R.id.textView14);
        textView14.setText("0");
        if (Notes != null) {
            textView14.setText(Notes.size() + "");
        }

        // Opens the report dialog for the current word.
        findViewById(R.id.bntBaoCao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StopAuto();
                aSendMail dialog = new aSendMail();
                dialog.showDialog(pTuVung.this, TuVung);
            }
        });

        // mic
        findViewById(R.id.imageButtonRecorder).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StopAuto();
                        VoiceToText(TuVung);
                    }
                });

        // Home does not stop auto-play itself; onPause does that when this screen goes to the
        // background.
        findViewById(R.id.bntHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topChuDe();
            }
        });

        // The page label button opens the go-to dialog.
        findViewById(R.id.bntGoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goto_Index();
            }
        });

        // A full-screen ad is requested on each creation, and the banner is set up last, after the
        // views are found.
        quangCao.Show_Full_Ads();
        Banner();
    }

    @Override
    public void onPause() {

        // Stopping here keeps timer steps from firing while the screen is paused.
        StopAuto();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These guards cover an onCreate that returned early before these fields were set.
        if(tantool == null) return;

        if(TuVung == null) return;

        // Reloads the notes so the count and icon match the stored notes each time the screen
        // returns.
        Notes = tantool.GetNotes(codeChuDe);
        if(Notes == null)
        {
            textView14.setText("0");
            return;
        }
        String s = Integer.toString(Notes.size());
        textView14.setText(s);
        if (tantool.isInNotes(TuVung.GetIndex(), Notes)) {
            Picasso.with(this.getApplicationContext()).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNote);
        } else {
            Picasso.with(this.getApplicationContext()).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNote);
        }

    }
}
