/*
 * Groups words under one topic, with its name, code and drawable id plus a list of meanings. Both
 * getters return null for an empty list as well as for null.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

import java.util.ArrayList;
import java.util.List;

public class cNhomTu {
    public String Name = null;
    public String Code = null;
    public String DrawableId = null;
    private List<cTuVung> TuVungs = new ArrayList<>();
    private List<String> Nghias = new ArrayList<>();

    public List<String> GetNgias() {
        if(Nghias == null)
            return null;

        if(Nghias.size() == 0)
            return null;

        return Nghias;
    }
    public List<cTuVung> GetTuVungs() {
        if(TuVungs == null)
            return null;

        if(TuVungs.size() == 0)
            return null;

        return TuVungs;
    }

    /**
     * Stored as given; a null or empty list later reads back as null from GetNgias.
     */
    public void SetNgias(List<String> ngias) {
        this.Nghias = ngias;
    }
    public void SetTuVungs(List<cTuVung> tuVungs) {
        // The given list is stored, so outside changes show here.
        TuVungs = tuVungs;
    }
}
