/*
 * Shows a settings dialog with two toggle buttons, one for sound and one for random play, and a
 * reset button, all backed by one cSetting loaded from the application context. Each toggle flips
 * its flag, switches the button's icon to match and calls SaveSetting at once. There is no
 * separate save step, and closing the dialog loses nothing. Reset writes defaults for sound,
 * random play and isPlayUs, which has no button here, and refreshes both icons.
 */
package com.dortarix.japanese5000wordwithpicture.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.R;

public class Dia_Setting {

    private static int getScreenHight(Activity a) {
        Point point = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(point);
        return  point.y;
    }
    private static int getScreenWidth(Activity a){
        Point point = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    public void showDialog(final Activity activity){

        final  Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.view_setting);

        if (dialog.getWindow() != null) {
            // 80% width by 70% height; a 1080x1920 display gives 864x1344.
            dialog.getWindow().setLayout((int) (getScreenWidth(activity) * (0.8)), (int) (getScreenHight(activity) * (0.7)));
        }

        // One settings object per showDialog call; every listener shares its flags, so each save
        // writes all the values currently held here.
        final cSetting settings = new cSetting(activity.getApplicationContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.textViewTen);
        title.setText("Setting!");


        //Dialog Click
        Button dialogButton = dialog.findViewById(R.id.buttonCancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        {
            //Cai dat Audio
            final ImageButton buttonA = dialog.findViewById(R.id.imageButtonPlayAmThanh);
            // The starting icon follows the saved flag, one drawable for sound on and another for
            // off. The click handler uses the same pairing.
            buttonA.setImageResource(settings.isPlaySound ? R.drawable.ta1d9457660f5248cb5b5990108a63327edb : R.drawable.tae076858ff8fc6e3a5b581dd16959e3c1df);
            buttonA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settings.isPlaySound) {
                        // A fresh lookup by the same id returns the same view as buttonA.
                        final ImageButton button = dialog.findViewById(R.id.imageButtonPlayAmThanh);
                        button.setImageResource(R.drawable.tae076858ff8fc6e3a5b581dd16959e3c1df);
                        settings.isPlaySound = false;
                    } else {
                        final ImageButton button = dialog.findViewById(R.id.imageButtonPlayAmThanh);
                        button.setImageResource(R.drawable.ta1d9457660f5248cb5b5990108a63327edb);
                        settings.isPlaySound = true;
                    }
                    // Saving after every toggle keeps the stored value in step with the icon even
                    // if the dialog is dismissed with back instead of cancel.
                    settings.SaveSetting(activity.getApplicationContext());
                }
            });
        }
        {
            //Chon ngau nhien
            final ImageButton buttonAR = dialog.findViewById(R.id.imageButtonPhatRanDom);
            // Same pattern as the sound toggle, with its own pair of drawables for random play on
            // and off.
            buttonAR.setImageResource(settings.isPlayRandom ? R.drawable.tab24eaf72bbe956fe5bbfca8b1be882b207 : R.drawable.taa3c7045ba86ac6835bb205a1dc783236d1);
            buttonAR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settings.isPlayRandom) {
                        final ImageButton button = dialog.findViewById(R.id.imageButtonPhatRanDom);
                        button.setImageResource(R.drawable.taa3c7045ba86ac6835bb205a1dc783236d1);
                        settings.isPlayRandom = false;
                    } else {
                        final ImageButton button = dialog.findViewById(R.id.imageButtonPhatRanDom);
                        button.setImageResource(R.drawable.tab24eaf72bbe956fe5bbfca8b1be882b207);
                        settings.isPlayRandom = true;
                    }
                    // Saved right away, like the sound flag.
                    settings.SaveSetting(activity.getApplicationContext());
                }
            });
        }

        //reset setting

        Button dialogR = dialog.findViewById(R.id.buttonReset);
        dialogR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ASK set cai dat ve mac dinh
                final ImageButton button = dialog.findViewById(R.id.imageButtonPlayAmThanh);
                // Sets the icons for sound on and random off so they match the defaults written
                // below.
                button.setImageResource(R.drawable.ta1d9457660f5248cb5b5990108a63327edb);
                final ImageButton buttonR = dialog.findViewById(R.id.imageButtonPhatRanDom);
                buttonR.setImageResource(R.drawable.taa3c7045ba86ac6835bb205a1dc783236d1);

                settings.isPlayRandom = false;
                // isPlayUs is reset to true here even though this dialog offers no control for it.
                settings.isPlayUs = true;
                settings.isPlaySound = true;
                // Reset is written to storage immediately; there is no confirmation or undo.
                settings.SaveSetting(activity.getApplicationContext());
            }
        });

        // Back or an outside tap closes the dialog; every change made so far is already saved.
        dialog.setCancelable(true);
        dialog.show();
    }
}
