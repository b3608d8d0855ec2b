/*
 * Shows a title-less dialog with a grid of word groups and passes the chosen group's Code to a
 * callback the caller supplies. The grid data comes from myTool.GetNhomTus and is drawn by aChuDe.
 * The click handler reads mDialogResult only when a cell is clicked, so a listener set with
 * setDialogResult after showDialog is still used.
 */
package com.dortarix.japanese5000wordwithpicture.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dortarix.japanese5000wordwithpicture.Adapter.aChuDe;
import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.R;

import java.util.List;
import java.util.Objects;

public class Dia_ChuDe {
    private OnMyDialogResult_Chude mDialogResult;
    /**
     * Both size helpers read the default display through the given activity's window manager, so
     * the sizes match that activity's current orientation.
     */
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

    public void setDialogResult(OnMyDialogResult_Chude dialogResult){
        mDialogResult = dialogResult;
    }

    public void showDialog(Activity a, Context c) {
        final  Dialog dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.p_chu_de);

        if (dialog.getWindow() != null) {
            // Full width by 80% of height; on a 1080x1920 display the window becomes 1080x1536.
            dialog.getWindow().setLayout(getScreenWidth(a), (int) (getScreenHight(a) * (0.8)));
        }

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        GridView gridView = dialog.findViewById(R.id.gridview);
        // One list feeds both the adapter and the click handler, so a grid position indexes
        // straight into it.
        final List<cNhomTu> groups = new myTool(a).GetNhomTus();
        aChuDe myapdapter = new aChuDe(c,groups);
        gridView.setAdapter(myapdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final cNhomTu groupitem  = groups.get(position);
                // A null entry is ignored: the dialog stays open and no callback fires.
                if(groupitem ==null) {
                    return ;
                }
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // With no listener registered, a click only closes the dialog.
                if (mDialogResult != null){
                    mDialogResult.finish(groupitem.Code);
                }
                dialog.dismiss();
            }
        });

        // Cancelable is off while the dialog is built and on just before it is shown, so the back
        // key and outside taps can close it.
        dialog.setCancelable(true);
        dialog.show();

    }

    public interface OnMyDialogResult_Chude{
        void finish(String Result);
    }
}
