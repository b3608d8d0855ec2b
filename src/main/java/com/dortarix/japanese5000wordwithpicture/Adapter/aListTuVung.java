/*
 * Binds noted words to rows that show a picture, a note toggle, a help button, a sound button and
 * the word's texts. Notes holds indexes into TuVungs, so each position is mapped twice: from
 * position to Notes entry, then from entry to word. Images and sounds are resolved by name through
 * reflection on R.drawable and R.raw, with -1 standing for a name that has no resource. Each
 * getView call sets new click listeners that refer to that call's position and word. Note changes
 * go through myTool.WriteNotes with the topic code given at construction.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_TuVung;
import com.dortarix.japanese5000wordwithpicture.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;

//bind cTuVung list to the list
public class aListTuVung extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Each entry is an index into TuVungs, and the size of this list sets getCount.
     */
    private final List<Integer> Notes;
    private final List<cTuVung> TuVungs;
    private final String CodeChuDe;
    private final Context Context;
    private final Activity Activity;
    private final myTool tantool;

    public aListTuVung(Activity activity, Context context,
                       List<cTuVung> tuvungs, List<Integer> notes, String codeChuDe) {
        this.Context = context;
        this.Activity = activity;
        this.TuVungs = tuvungs;
        this.mInflater = LayoutInflater.from(this.Context);
        this.Notes = notes;
        this.CodeChuDe = codeChuDe;
        this.tantool = new myTool(context);
    }

    /**
     * Returns the drawable id named by s, or -1 when R.drawable has no such field.
     */
    private int GetIdAnh(String s) {
        try {
            Field idField = R.drawable.class.getField(s);
            return idField.getInt(null);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    /**
     * Only the word's US sound code is used here.
     */
    private int GetId_mp3(cTuVung tuvung) {
        String s = tuvung.GetCodeUs();

        return Get_Id(s);
    }
    /**
     * Returns the raw resource id named by s, or -1 when R.raw has no such field.
     */
    private int Get_Id(String s) {
        try {
            Field idField = R.raw.class.getField(s);
            return idField.getInt(null);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    @Override
    public int getCount() {
        return this.Notes.size();
    }

    @Override
    public Integer getItem(int position) {
        return this.Notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = this.mInflater.inflate(R.layout.dong_list_tuvung, parent, false);

            view.setTag(R.id.picture, view.findViewById(R.id.picture));
            view.setTag(R.id.txtTenNTV, view.findViewById(R.id.txtTenNTV));
            view.setTag(R.id.text, view.findViewById(R.id.text));
            view.setTag(R.id.textViewNghia, view.findViewById(R.id.textViewNghia));
            view.setTag(R.id.txtChiTietTuVung, view.findViewById(R.id.txtChiTietTuVung));
        }

        final cTuVung tuvung;
        try {
            // An index that is missing from TuVungs returns the row as it is; a new row is
            // inflated above first, so the grid never gets null.
            tuvung = this.TuVungs.get(getItem(position));
        }
        catch (Exception ex) {
            return view;
        }

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        TextView textViewNghia = (TextView) view.getTag(R.id.textViewNghia);
        textViewNghia.setText(tuvung.Nghia);

        // The picture side is (screen width - 120) / 2, so a 1080 px screen gives a 480 px square.
        width -= 120;
        width /= 2;

        ImageView imageView = (ImageView)view.getTag(R.id.picture);
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = width;
        imageView.requestLayout();

        ImageButton imageButtonNote = view.findViewById(R.id.imageButtonNote);

        // One drawable marks a noted word and the other an un-noted one.
        if (tuvung.GetNote()) {
            Picasso.with(Context).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNote);
        }
        else {
            Picasso.with(Context).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNote);
        }
        //load anh vao
        int k = this.GetIdAnh(tuvung.GetCodeImage());
        // The fallback is set as a background, so a recycled view's earlier picture is cleared
        // to let it show.
        if (k == -1) {
            Picasso.with(Context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.loadhinhbiloi);
        }
        else {
            Picasso.with(Context).load(k).into(imageView);
        }

        //send mail
        final ImageButton imageButtonHelp = view.findViewById(R.id.imageButtonHelp);
        imageButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new aSendMail().showDialog(Activity, tuvung);
            }
        });

        //note
        imageButtonNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is looked up again from the position at click time, so the toggle acts
                // on what TuVungs holds now.
                int index = getItem(position);
                cTuVung tv = TuVungs.get(index);
                if (tv == null) return;

                boolean isNote = tv.GetNote();
                // The flag flips only when WriteNotes reports success; otherwise the icon is
                // redrawn with the unchanged state.
                if (tantool.WriteNotes(tv.GetIndex(), CodeChuDe)) tv.SetNote(!isNote);

                if (tv.GetNote()) {
                    Picasso.with(Context).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNote);
                }
                else {
                    Picasso.with(Context).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNote);
                }
            }
        });

        view.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing sound (-1) is skipped, but the dialog still opens.
                int k = GetId_mp3(tuvung);
                if (k != -1) tantool.PlaySound(k);
                try {
                    // Context is cast to Activity here, while the help button uses the Activity
                    // field; any failure to show the dialog is swallowed.
                    new Dia_TuVung().showDialog((Activity) Context, tuvung);
                }
                catch (Exception ignored) {}
            }
        });

        // This button only plays the word's US sound and opens no dialog.
        view.findViewById(R.id.imageButtonNote2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int k = GetId_mp3(tuvung);
                if (k != -1) tantool.PlaySound(k);
            }
        });

        ((TextView)view.getTag(R.id.txtChiTietTuVung)).setText(tuvung.CT);
        ((TextView)view.getTag(R.id.txtTenNTV)).setText(tuvung.TE);

        return view;
    }
}
