/*
 * Shows one vocabulary entry in a dialog with its picture, its TE, CT and Nghia texts, a speaker
 * button and a cancel button. The activity, dialog, image view and speech engine are held in
 * fields that showDialog fills, so showDialog must run before the helpers that read them. Tapping
 * the speaker shows a short waiting toast and then creates a Japanese TextToSpeech engine that
 * reads CT aloud once it has started. Closing the dialog by the cancel button or any other way
 * stops and shuts down the current engine.
 */
package com.dortarix.japanese5000wordwithpicture.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Locale;

public class Dia_TuVung {
    private Activity activity;
    private Dialog dialog;
    private ImageView img;
    private TextToSpeech tts;

    /**
     * Any earlier engine is stopped and shut down first, so repeated taps keep only one engine
     * alive. Speech starts only in onInit, after the new engine reports SUCCESS. QUEUE_FLUSH drops
     * anything still queued. Nothing is spoken when CT is null.
     */
    private void GetTTS(final cTuVung tuVung) {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set on every new engine, because each tap builds a fresh
                    // one.
                    tts.setLanguage(Locale.JAPAN);
                    if (tuVung.CT != null) {
                        tts.speak(tuVung.CT, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });
    }

    /**
     * The waiting layout is shown as a short toast with CENTER gravity and a y offset of 100,
     * which puts it 100 pixels below the middle of the screen. Exceptions while building or
     * showing the toast are swallowed, so the tap still goes on to GetTTS.
     */
    private void ShowWatting() {
        LayoutInflater inflater = dialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.view_wait, (ViewGroup) dialog.findViewById(R.id.custom_toast_container));
        // The background is set fully transparent, with alpha 00, so only the layout's own content
        // is visible.
        view.setBackgroundColor(Color.parseColor("#00000000"));
        try {
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Reflection finds the R.drawable field whose name GetCodeImage returns. getInt(null) reads
     * that static field's resource id. A missing name or any other failure loads loadhinhbiloi
     * instead.
     */
    private void ShownAnh(cTuVung tuVung) {
        try {
            Field field = R.drawable.class.getField(tuVung.GetCodeImage());
            Picasso.with(activity).load(field.getInt(null)).into(img);
        } catch (Exception e) {
            Picasso.with(activity).load(R.drawable.loadhinhbiloi).into(img);
        }
    }

    public void showDialog(Activity activity, final cTuVung tuVung) {
        dialog = new Dialog(activity);
        this.activity = activity;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_tu_vung);

        // System resources give the full screen size, so a 1080x1920 screen gives a window 1080
        // wide and 1536 tall (1920 * 0.8).
        Resources resources = Resources.getSystem();
        int displayWidth = resources.getDisplayMetrics().widthPixels;
        int displayHeight = resources.getDisplayMetrics().heightPixels;

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(displayWidth, (int) (displayHeight * 0.8));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // img must be assigned before ShownAnh, which loads into it.
        img = dialog.findViewById(R.id.imageView4);
        ShownAnh(tuVung);
        TextView textViewTen = dialog.findViewById(R.id.textViewTen);
        TextView textViewNghia = dialog.findViewById(R.id.txtNghia);
        TextView textViewChiTiet = dialog.findViewById(R.id.textViewChiTiet);
        // If any of these views is absent from the layout, the resulting exception is ignored and
        // the dialog still opens.
        try {
            textViewTen.setText(tuVung.TE);
            textViewChiTiet.setText(tuVung.CT);
            textViewNghia.setText(tuVung.Nghia);
        } catch (Exception ignored) {
        }

        ImageButton button = dialog.findViewById(R.id.imageButton2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v) {
                ShowWatting();
                GetTTS(tuVung);
            }
        });
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also fires the dismiss listener below, so this path reaches stop and
                // shutdown as well.
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // Covers closings that skip the cancel button, such as back presses, which
        // setCancelable(true) allows.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                }
            }
        });
        try {
            // Any exception from show is ignored, and the dialog then simply stays hidden.
            dialog.show();
        } catch (Exception ignored) {
        }
    }

}
