/*
 * Shows a dialog where the user types a better meaning for one word, then saves it locally and
 * hands it to a mail app. showDialog builds the dialog and fills its labels from the word and from
 * the language returned by myTool.GetNgonNgu. It then wires Cancel and Save. Save stores the
 * trimmed text with myTool.WriteNghia under the word's CO and the language code, then starts an
 * ACTION_SEND intent and closes the dialog.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cNgonNgu;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.R;

import java.util.List;

public class aSendMail {
    /**
     * Both size helpers read the default display size in pixels and are used only to size the
     * dialog window.
     */
    private static int getScreenHight(Activity activity) {
        Point size = new Point();

        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        return size.y;
    }
    private static int getScreenWidth(Activity activity){
        Point size = new Point();

        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        return size.x;
    }

    public  void showDialog(Activity activity, cTuVung TV) {
        final Activity context  = activity;
        final cTuVung tuVung = TV;

        final Dialog dialog = new Dialog(activity);

        final myTool tantool = new myTool(context);
        final cNgonNgu ngonngu = tantool.GetNgonNgu();

        dialog.setCancelable(true);

        dialog.setContentView(R.layout.dong_sendmail);

        if (dialog.getWindow() != null) {
            // Full screen width and 80% of the height, so on a 1080×1920 display the window is
            // 1080×1536.
            dialog.getWindow().setLayout(getScreenWidth(activity), (int) (getScreenHight(activity) * 0.8));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Button button=  dialog.findViewById(R.id.buttonCancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView txtTen = dialog.findViewById(R.id.txtTen);
        txtTen.setText(tuVung.TE);

        TextView txtMess2 = dialog.findViewById(R.id.textViewMesg2);
        txtMess2.setText(ngonngu.Mess2);

        TextView txtMess1 = dialog.findViewById(R.id.txtTenNTV);
        txtMess1.setText(ngonngu.Mess1);

        TextView txtTranslateto = dialog.findViewById(R.id.txtTranslateto);
        txtTranslateto.setText(ngonngu.Name);

        Button bntSave = dialog.findViewById(R.id.bntSave);
        bntSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips whether the keyboard is shown, and it runs only while an
                // input method is active.
                if ( (inputManager != null)  && inputManager.isActive()) {
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

                final EditText txtnghia = dialog.findViewById(R.id.editTextTen);
                String strNghia = txtnghia.getText().toString().trim();
                // Blank or whitespace-only text returns here, leaving the dialog open and sending
                // nothing.
                if(strNghia.equals("")) return;
                try {
                    // A failing local save is ignored, and the mail is still prepared and sent.
                    tantool.WriteNghia(tuVung.CO, ngonngu.Code, strNghia);
                }catch ( Exception ignored ) {}

                String sendEmail = "support@app.example";
                String app_ten = ngonngu.Name;

                String [] email = {sendEmail};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, app_ten );
                emailIntent.setType("text/plain");
                // The subject is the language's display name. The body is the word's TE, " : ",
                // the typed meaning, a blank line, then "Code:" followed by the word's CO.
                emailIntent.putExtra(Intent.EXTRA_TEXT, tuVung.TE + " : " + strNghia + "\n\nCode:" +tuVung.CO );

                // Prefer the Gmail app when it is installed
                PackageManager pm = activity.getPackageManager();
                List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // Each match whose package ends in ".gm" or whose class name contains "gmail"
                // replaces the previous pick, so the last such match wins. With no match the
                // intent stays implicit and the system picks the handler.
                for (ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                activity.startActivity(emailIntent);
                dialog.dismiss();
            }
        });
        try {
            // Any exception from show is swallowed, and then no dialog appears.
            dialog.show();
        } catch (Exception ignored) { }
    }
}
