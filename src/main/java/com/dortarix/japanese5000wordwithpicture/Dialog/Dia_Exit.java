/*
 * Builds an exit dialog that offers sharing, the app's store page, a more-apps screen, a pinned
 * launcher shortcut, and leaving to the home screen. showDialog stores the activity in mactivity
 * before any button exists. Add_ShortCut, Exit and rateIntentForUrl all depend on that field and
 * are reached only from the dialog's listeners. Most actions swallow exceptions, so a failed
 * launch leaves the dialog open and shows no message.
 */
package com.dortarix.japanese5000wordwithpicture.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dortarix.japanese5000wordwithpicture.MainActivity;
import com.dortarix.japanese5000wordwithpicture.R;
import com.dortarix.japanese5000wordwithpicture.pMoreApp;

import java.util.UUID;

public class Dia_Exit {
    /**
     * Set by showDialog and null until then; every private helper dereferences it.
     */
    private Activity mactivity;

    private void Add_ShortCut()
    {
        // A pin is requested only when the launcher supports pinned shortcuts; otherwise the click
        // does nothing.
        if(ShortcutManagerCompat.isRequestPinShortcutSupported(mactivity.getBaseContext())){
            Intent intent = new Intent(mactivity,MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            // A fresh random UUID as the id means each click asks for a new shortcut instead of
            // updating an earlier one.
            ShortcutInfoCompat pinShortcutInfo = new ShortcutInfoCompat.Builder(mactivity.getBaseContext(),
                    UUID.randomUUID().toString())
                    .setShortLabel("Vocabulary English")
                    .setLongLabel("Vocabulary English")
                    .setIcon(IconCompat.createWithResource(mactivity.getApplicationContext(),R.mipmap.ic_launcher))
                    .setIntent(intent)
                    .build();
            // With a null callback the app is never told whether the user accepted the pin.
            ShortcutManagerCompat.requestPinShortcut(mactivity.getBaseContext(),pinShortcutInfo,null);
        }
    }
    private void Exit() {
        // Starting the home launcher with NEW_TASK sends the user home without finishing the
        // activity, so the app's task stays in the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mactivity.startActivity(intent);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void rateIntentForUrl()
    {
        try {
            // Tries the store app's market URI first. If no activity handles it, it falls back to
            // the store web page for the same package name. Any other exception is dropped.
            Uri uri = Uri.parse("market://details?id=" + mactivity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task. NEW_DOCUMENT needs Lollipop, which is why
            // the method is annotated.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                mactivity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                mactivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mactivity.getPackageName())));
            }
        } catch (Exception e) {
        }
    }
    public void showDialog(final Activity a) {
        final  Dialog dialog = new Dialog(a);
        mactivity = a;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.view_exit);
        // Size comes from the system display metrics, not the activity window, giving full width
        // by 80% height.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heght = Resources.getSystem().getDisplayMetrics().heightPixels;

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, (int) (heght * (0.8)));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        // The imgClickRate button opens a plain-text share chooser. The subject is the app name,
        // and the text is a promo line with the tenngonngu string, a blank line, then link_app.
        ImageButton bRate = dialog.findViewById(R.id.imgClickRate);
        bRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String tenngonngu = a.getResources().getString(R.string.tenngonngu);
                    String Subject = a.getString(R.string.app_name);
                    String Content = a.getString(R.string.link_app);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
                    Content = "Free Mobile Apps to Help You Learn "+tenngonngu+" Faster!\n\n"+Content;
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, Content);
                    a.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        ImageButton bShare = dialog.findViewById(R.id.imgClickShare);
        bShare.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // The imgClickShare button opens the store listing for this package.
                rateIntentForUrl();
            }
        });

        ImageButton bImgMoreGame = dialog.findViewById(R.id.bntMoreApp);
        bImgMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(a, pMoreApp.class);
                    a.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        //Dialog Click
        Button dialogButton = dialog.findViewById(R.id.buttonCancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //Dialog Click
        Button dialogOK = dialog.findViewById(R.id.button17);
        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the home screen and leaves the dialog as it is.
                Exit();
            }
        });

        //Tao Shortcut
        Button btnShortCut = dialog.findViewById(R.id.button12);
        btnShortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_ShortCut();
            }
        });

        // Any exception thrown by show is swallowed, and the dialog simply does not appear.
        dialog.setCancelable(true);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
}
