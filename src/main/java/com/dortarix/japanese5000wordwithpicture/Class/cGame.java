/*
 * Prepares one quiz round. The constructor takes a word list, keeps a random window of up to 20
 * words in shuffled order and records its size. GetTuVungDung returns the correct word at a
 * position. GetListKetQua returns that word together with the next three as shuffled choices.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class cGame {
    public List<cTuVung> TuVungs = new ArrayList<>();
    public final int Size;

    public cGame(List<cTuVung> lstTuVung) {
        // GetListRandom returns null only after an exception, and then the input list is kept as
        // given.
        List<cTuVung> lstRandom = GetListRandom(lstTuVung);
        if(lstRandom == null){
            TuVungs = lstTuVung;
        }else {
            TuVungs = lstRandom;
        }
        Size =TuVungs.size();

    }

    private List<cTuVung> GetListRandom(List<cTuVung> lstTuVung){
        try {
            List<cTuVung> newlst = new ArrayList<>();
            if(lstTuVung.size() > 20 ){
                // Picks a random run of 20 consecutive words; with 25 words the start is 0..5, so
                // the run can end on the last entry.
                int dau = (new Random()).nextInt( lstTuVung.size() - 19 );
                for (int i = 0; i < 20; i++){
                    newlst.add(lstTuVung.get(dau));
                    dau++;
                }
            }else
                newlst = lstTuVung;
            try {
                // Shuffles the returned window; a 20-or-fewer list is shuffled in place since it is
                // the same object.
                Collections.shuffle(newlst);
            } catch (Exception ignored) {}
            return newlst;
        } catch (Exception ignored) {}
        return  null;
    }
    public List<cTuVung> GetListKetQua(int pos){
        List<cTuVung> lstRsult = new ArrayList<>();
        if(TuVungs.size() == 0){
            return lstRsult;
        }
        int p1,p2,p3 ;

        // Both branches give the same indexes, since _max would also be 20. The % wraps the
        // choices, so pos 18 of 20 gives 19, 0 and 1.
        if(TuVungs.size() == 20){
            p1 = (pos + 1) % 20;
            p2 = (pos + 2) % 20;
            p3 = (pos + 3) % 20;
        }else {
            int _max = TuVungs.size();
            p1 = (pos + 1) % _max;
            p2 = (pos + 2) % _max;
            p3 = (pos + 3) % _max;
        }
        // With fewer than four words the choices repeat: with 3 words, pos 0 yields 0, 1, 2 and 0
        // again.
        lstRsult.add(TuVungs.get(pos));
        lstRsult.add(TuVungs.get(p1));
        lstRsult.add(TuVungs.get(p2));
        lstRsult.add(TuVungs.get(p3));

        try {
            Collections.shuffle(lstRsult);
        } catch (Exception ignored) {}

        return lstRsult;
    }
    public cTuVung GetTuVungDung(int pos){
        try {
            // An out-of-range position returns null instead of throwing.
            return TuVungs.get(pos);
        }catch (Exception ignored){}
        return null;
    }
}
