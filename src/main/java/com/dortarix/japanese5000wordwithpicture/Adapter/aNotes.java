/*
 * Shows noted words as rows with a picture, the word, its meaning in a chosen language and detail
 * text. Each row also has a note toggle, a help button and a US sound button. The adapter's items
 * are indexes into TuVungs: getItem and GetTuVung turn a position into a word, and they return -1
 * or null instead of throwing when a lookup is out of range. Every listener repeats that lookup at
 * click time, so it acts on the word found then. Sound and image names are resolved through
 * reflection on R.raw and R.drawable.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_TuVung;
import com.dortarix.japanese5000wordwithpicture.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;

//bind noted words to the list
public class aNotes extends ArrayAdapter<Integer>{

    private final Context myContext;
    private final List<Integer> Notes;
    private final myTool tantool;
    private final String Code_chuDe;
    private final List<cTuVung> TuVungs;
    private final Activity Activity;
    private final String CodeNgonNgu;

    public aNotes(Activity activity, Context context, int textViewResourceId,
                  List<cTuVung> tuVungList, List<Integer> notes,
                  String code_chuDe, String codeNgonNgu) {
        super(context, textViewResourceId, notes);

        this.myContext = context;
        this.tantool = new myTool(myContext);
        this.Code_chuDe = code_chuDe;
        this.TuVungs = tuVungList;
        this.Activity = activity;
        this.CodeNgonNgu = codeNgonNgu;
        this.Notes = notes;
    }

    /**
     * Returns the R.raw id named by s, or 0 when the name is unknown or unreadable; 0 is the "no
     * sound" value that callers test.
     */
    private int GetIdJson(String s) {
        try {
            Field idField = R.raw.class.getField(s);
            try {
                return idField.getInt(null);
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            }
        }
        catch (Exception e) {
            return 0;
        }
    }

    /**
     * US picks the word's US sound code, otherwise its UK code is used; a null word gives 0.
     */
    private int GetIdMp3(cTuVung tuvung, boolean US) {
        if (tuvung == null) return 0;

        return GetIdJson(US ? tuvung.GetCodeUs() : tuvung.GetCodeUk());
    }

    public cTuVung GetTuVung(int k) {
        try {
            return this.TuVungs.get(k);
        }
        catch (Exception ex) { return null; }
    }

    @Override
    public int getCount() {
        return this.Notes.size();
    }

    /**
     * -1 marks a position outside Notes, and each caller in getView and its listeners returns
     * early on it.
     */
    @Override
    public Integer getItem(int position) {
        try {
            return this.Notes.get(position);
        }
        catch (Exception e) {
            return -1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.dong_note, null);
        }

        final ImageView notes = v.findViewById(R.id.imageViewNote);

        int k = getItem(position);
        if (k == -1) return v;

        final cTuVung tuvung = GetTuVung(k);

        if (tuvung == null) return v;

        // The meaning is looked up for the word's CO code in CodeNgonNgu and written back onto the
        // word in TuVungs; a null result keeps the meaning the word already has.
        String s = tantool.GetNghiaTuVung(tuvung.CO, this.CodeNgonNgu);
        if (s != null) tuvung.Nghia = s;

        // One drawable marks a noted word and the other an un-noted one.
        if (tuvung.GetNote()) Picasso.with(myContext).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(notes);
        else Picasso.with(myContext).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(notes);

        ImageView imageViewHinhAnh = v.findViewById(R.id.imageViewHinhAnh);

        imageViewHinhAnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int k = getItem(position);
                if (k == -1) return;

                cTuVung tuvung = GetTuVung(k);

                if (tuvung == null) return;

                // myContext must be an Activity for this cast, while the help button uses the
                // Activity field.
                new Dia_TuVung().showDialog((Activity) myContext, tuvung);
            }
        });

        try {
            // Any failure to find the image, including a null code, loads the loadhinhbiloi
            // drawable instead.
            Field idField = R.drawable.class.getField(tuvung.GetCodeImage());
            Picasso.with(getContext()).load(idField.getInt(null)).into(imageViewHinhAnh);
        }
        catch (Exception e) {
            Picasso.with(getContext()).load(R.drawable.loadhinhbiloi).into(imageViewHinhAnh);
        }

        TextView textViewTen = v.findViewById(R.id.textViewTen);
        TextView textViewNghia = v.findViewById(R.id.textViewNghia);
        TextView txtChiTiet = v.findViewById(R.id.txtChiTiet);

        // If any text fails to set, all three are blanked so the row never shows a mix of words.
        try {
            textViewTen.setText(tuvung.TE);
            textViewNghia.setText(tuvung.Nghia);
            txtChiTiet.setText(tuvung.CT);
        }
        catch (Exception e) {
            textViewTen.setText("");
            textViewNghia.setText("");
            txtChiTiet.setText("");
        }

        ImageView imageViewHelp = v.findViewById(R.id.imageViewHelp);
        imageViewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int k = getItem(position);
                if (k == -1) return;

                cTuVung tuvung = GetTuVung(k);

                if (tuvung == null) return;

                new aSendMail().showDialog(Activity, tuvung);
            }
        });

        notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int k = getItem(position);
                if (k == -1) return;

                cTuVung tuvung = GetTuVung(k);

                if (tuvung == null) return;

                boolean isNote = tuvung.GetNote();
                // The flag flips only when WriteNotes succeeds, and the icon is then redrawn from
                // the stored state either way.
                if (tantool.WriteNotes(tuvung.GetIndex(), Code_chuDe)) tuvung.SetNote(!isNote);

                if (tuvung.GetNote()) Picasso.with(myContext).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(notes);
                else Picasso.with(myContext).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(notes);
            }
        });

        ImageView imageViewPlayUs = v.findViewById(R.id.imageViewPlayUs);
        imageViewPlayUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int k = getItem(position);
                if (k == -1) return;

                cTuVung tuvung = GetTuVung(k);

                if (tuvung == null) return;

                // Only the US sound is played here; a 0 id means there is no sound resource, so
                // nothing plays.
                k = GetIdMp3(tuvung, true);

                if (k != 0) tantool.PlaySound(k);
            }
        });

        return v;
    }
}
