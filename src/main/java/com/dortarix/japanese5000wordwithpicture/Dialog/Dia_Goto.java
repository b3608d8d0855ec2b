/*
 * Shows a list dialog for jumping to a position in a word set, plus a button that opens the pImage
 * screen for the current topic. The caller passes the row data in dsBoGoc and the topic code in
 * chuDe. The dialog, activity and topic are kept in fields so the listeners can use them after
 * showDialog returns, and each call to showDialog replaces them.
 */
package com.dortarix.japanese5000wordwithpicture.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dortarix.japanese5000wordwithpicture.Adapter.aGoto;
import com.dortarix.japanese5000wordwithpicture.R;
import com.dortarix.japanese5000wordwithpicture.pImage;

import java.util.List;
import java.util.Objects;

public class Dia_Goto {
    private OnMyDialogResult mDialogResult;
    private Dialog dialog;
    private Activity mActivity;
    /**
     * Topic code from the latest showDialog call; topAnhs sends it on to pImage.
     */
    private String CodeChude;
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

    private void topAnhs()
    {
        try {
            Intent intent = new Intent(mActivity, pImage.class);
            // The topic travels under the key Chu_De, which the receiving screen has to use to
            // read it. A failure to start the screen is swallowed.
            intent.putExtra("Chu_De", CodeChude);
            mActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }


    public void setDialogResult(OnMyDialogResult dialogResult){
        mDialogResult = dialogResult;
    }

    public void showDialog(Activity activity, Context c, List<Integer> dsBoGoc, String chuDe) {
         dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.p_goto);
        mActivity = activity;
        CodeChude = chuDe;

        if (dialog.getWindow() != null) {
            // 90% width by 80% height; on a 1080x1920 display this is 972x1536.
            dialog.getWindow().setLayout((int) (getScreenWidth(activity) * (0.9)), (int) (getScreenHight(activity) * (0.8)));
        }

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView lv = dialog.findViewById(R.id.listViewNgonNgu);
        // aGoto draws each Integer of dsBoGoc with the dong_goto row layout.
        aGoto simplead = new aGoto(c, R.layout.dong_goto, dsBoGoc);
        lv.setAdapter(simplead);
        lv.setClickable(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (mDialogResult != null){
                    // Each row stands for a block of 20, so the result is the row index times 20:
                    // row 0 gives 0 and row 3 gives 60. The value comes from the position alone,
                    // not from the Integer stored in dsBoGoc.
                    mDialogResult.finish(position * 20);
                }
                dialog.dismiss();
            }
        });
        Button dialogButton = dialog.findViewById(R.id.button18);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening pImage leaves this dialog showing behind it.
                topAnhs();
            }
        });
        dialog.setCancelable(true);
        dialog.show();


    }

    public interface OnMyDialogResult{
        void finish(Integer Result);
    }
}
