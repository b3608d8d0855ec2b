/*
 * Shows a quiz result dialog with a score line, correct and wrong counts, one to three image views
 * filled by percentage, and share, store, more-apps and close buttons. showDialog stores the
 * activity in mactivity so rateIntentForUrl can use it from the store button's listener.
 * Exceptions from launching other screens or from showing the dialog are caught and ignored.
 */
package com.dortarix.japanese5000wordwithpicture.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dortarix.japanese5000wordwithpicture.R;
import com.dortarix.japanese5000wordwithpicture.pMoreApp;
import com.squareup.picasso.Picasso;

public class Dia_KetQua {
    /**
     * Set at the start of showDialog; rateIntentForUrl needs it.
     */
    private Activity mactivity;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void rateIntentForUrl()
    {
        try {
            // Tries the market URI first and falls back to the store web page when no app handles
            // it. The Lollipop-only NEW_DOCUMENT flag is the reason for the annotation.
            Uri uri = Uri.parse("market://details?id=" + mactivity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                mactivity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                mactivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mactivity.getPackageName())));
            }
        } catch (Exception e) {
        }
    }



    public void showDialog(final Activity a, int Ansewer, int TotalQues) {
        final  Dialog dialog = new Dialog(a);
        mactivity = a;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.view_baocao);

        TextView Thongbao = dialog.findViewById(R.id.txtThongBaoDiem);
        // Each correct answer is worth ten points regardless of TotalQues, so 7 correct gives 70
        // points even out of 20 questions.
        String TB = "Your score : " + Ansewer * 10 + " Points";
        Thongbao.setText(TB);

        TextView txtKetQua = dialog.findViewById(R.id.txtKetQua);
        // The wrong count is TotalQues minus Ansewer; it turns negative if Ansewer is larger.
        String TB2 = "True : " + Ansewer + " , Flase : " + (TotalQues - Ansewer);
        txtKetQua.setText(TB2);

        ImageView imgSao1 = dialog.findViewById(R.id.imgSao1);
        ImageView imgSao2 = dialog.findViewById(R.id.imgSao2);
        ImageView imgSao3 = dialog.findViewById(R.id.imgSao3);

        // Integer percentage, truncated: 7 of 9 gives 77. A TotalQues of 0 throws
        // ArithmeticException here, before the dialog is shown.
        int tiLe = Ansewer * 100 / TotalQues;

        // The three ranges cover every int without overlap, so exactly one branch runs. Below 50
        // fills one image, 50 to 79 fills two, and 80 or more fills all three; a result of 77
        // fills two. Image views not loaded keep whatever the layout gives them.
        if (tiLe < 50) {
            Picasso.with(a).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imgSao1);
        }

        if (tiLe > 49 && tiLe < 80) {
            Picasso.with(a).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imgSao1);
            Picasso.with(a).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imgSao2);
        }

        if (tiLe > 79) {
            Picasso.with(a).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imgSao1);
            Picasso.with(a).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imgSao2);
            Picasso.with(a).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imgSao3);
        }

        // The imgClickRate button opens a plain-text share chooser with the app name as subject
        // and a promo line plus link_app as text.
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
                    Content = "Free Mobile Apps to Help You Learn "+tenngonngu +" Faster!\n\n"+Content;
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

        // Making the dialog cancelable lets back or an outside tap close it. The call after show
        // repeats the same setting.
        dialog.setCancelable(true);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        dialog.setCancelable(true);
    }
}
