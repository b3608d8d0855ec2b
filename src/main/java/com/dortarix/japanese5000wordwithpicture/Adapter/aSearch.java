/*
 * Fills each row of a word list with a note toggle, a picture, three text fields, a help button
 * and a sound button for one cTuVung. getView reuses a recycled row when given one, then sets
 * click listeners that capture the row's word and position. Picture and sound resources are found
 * by reflection, as fields of R.drawable or R.raw named by the word's generated codes; an unknown
 * name falls back to a placeholder picture or to no sound. A note toggle goes through
 * myTool.WriteNotes and flips the word's flag only when that call returns true.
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
import com.dortarix.japanese5000wordwithpicture.Globals;
import com.dortarix.japanese5000wordwithpicture.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class aSearch extends ArrayAdapter<cTuVung> {
    private final Context myContext;
    private final myTool tantool;

    /**
     * The same list handed to the super constructor, so positions here match the adapter's items.
     */
    private List<cTuVung> TuVungs = new ArrayList<>();

    public aSearch(Context context, int ResId, List<cTuVung> ojbs) {
        super(context, ResId, ojbs);
        myContext = context;
        tantool    = new myTool(myContext);
        TuVungs = ojbs;
    }

    /**
     * Returns the int value of the R.raw field with this name, or 0 when no such field exists or
     * it can't be read; callers treat 0 as no sound.
     */
    private int GetIdJson(String Code){
        try {
            Field f = R.raw.class.getField(Code);
            int idMP3 = 0;
            try {
                idMP3 =  f.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return idMP3;
        }catch (Exception ignored){}
        return 0;
    }
    /**
     * Picks the US or UK name from the word; a null word or an empty name both give 0.
     */
    private int GetIdMp3(cTuVung TV, boolean isUS){
        if(TV == null){
            return 0;
        }
        return GetIdJson( isUS ? TV.GetCodeUs() : TV.GetCodeUk());
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView ( final int position, View contentView, @NonNull ViewGroup parent ) {
        View v = contentView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.dong_note, null);
        }
        final ImageView imageViewNote = v.findViewById(R.id.imageViewNote);

        final cTuVung word = TuVungs.get(position);
        // A null entry returns the row as it is, so a recycled view keeps what it showed before.
        if(word == null){
            return v;
        }

        if(word.GetNote()){
            Picasso.with(myContext).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageViewNote);
        }else{
            Picasso.with(myContext).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageViewNote);
        }

        final ImageView imgHinh = v.findViewById(R.id.imageViewHinhAnh);
        imgHinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The dialog needs myContext to be an Activity; a failed cast or any dialog
                    // error is swallowed and the tap does nothing.
                    Dia_TuVung dia = new Dia_TuVung();
                    dia.showDialog( (Activity) myContext, word );
                }catch (Exception ignored){}
            }
        });

        imageViewNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the word again at tap time, so it uses whatever the shared list holds at
                // this position then.
                cTuVung currentTV = TuVungs.get(position);
                if(currentTV == null ) return ;
                String CodeChuDe = currentTV.GetCodeChuDe();
                if(CodeChuDe == null ) return ;

                boolean isNote = currentTV.GetNote();
                // The launch reads this file by position in the whole word list, not in the topic.
                int index = ((Globals) myContext.getApplicationContext()).AllTuVung.indexOf(currentTV);
                // indexOf matches the same object, because cTuVung defines no equals, and gives -1
                // when it is absent. The flag flips only on a successful write, and the icon is
                // redrawn from the current flag either way.
                if(tantool.WriteNotes(index, CodeChuDe)){
                    currentTV.SetNote(!isNote);
                }

                if(currentTV.GetNote()){
                    Picasso.with(myContext).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageViewNote);
                }else{
                    Picasso.with(myContext).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageViewNote);
                }
            }
        });

        try {
            // An empty name from GetCodeImage, a missing field or a load error all show
            // loadhinhbiloi instead.
            Field f = R.drawable.class.getField(word.GetCodeImage());
            Picasso.with(getContext()).load(f.getInt(null)).into(imgHinh);
        } catch (Exception ex) {
            Picasso.with(getContext()).load(R.drawable.loadhinhbiloi).into(imgHinh);
        }

        TextView textViewTen    = v.findViewById(R.id.textViewTen) ;
        TextView textViewNghia  = v.findViewById(R.id.textViewNghia);
        TextView txtChiTiet      = v.findViewById(R.id.txtChiTiet);

        try {
            textViewTen.setText(word.TE);
            textViewNghia.setText(word.Nghia);
            txtChiTiet.setText(word.CT);
        } catch (Exception ignored) {
            textViewTen.setText("");
            textViewNghia.setText("");
            txtChiTiet.setText("");
        }

        ImageView ivHelp = v.findViewById(R.id.imageViewHelp);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aSendMail a = new aSendMail();
                a.showDialog((Activity) myContext, word );
            }
        });
        ImageView PlayMp3  = v.findViewById(R.id.imageViewPlayUs);
        PlayMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Always uses the US sound name; an id of 0 means no matching raw resource, so
                    // nothing plays.
                    int idMP3 = GetIdMp3(word,true) ;
                    if( idMP3 != 0 )   tantool.PlaySound(idMP3);
                }catch (Exception ignored){}
            }
        });

        return v;
    }



}
