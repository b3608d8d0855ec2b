/*
 * Holds app-wide vocabulary state and slices it into word groups. The full word list AllTuVung and
 * the index table Index_NhomTus must be filled before any Get_TuVungs call, since each group is
 * the range [Min, Max) of AllTuVung found by matching Code. Returned lists hold the same cTuVung
 * objects as AllTuVung, so each call rewrites their Index (position within the group) and, for the
 * group overload, their Nghia. Get_TuVungs_Search joins every group in the static NhomTus, and
 * SetNhomTu fills the shared static current group.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.dortarix.japanese5000wordwithpicture.Class.cIndex_NhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class Globals extends MultiDexApplication {
    public static String CodeNgonNgu;

    public List<cIndex_NhomTu> Index_NhomTus;
    private String TAG_NGHIA = "TAG_NGHIA";
    public List<cTuVung> AllTuVung = new ArrayList<>();
    public boolean isWitchChuDe;
    /**
     * NhomTus and NhomTu are static, so there is one list of groups and one current group per
     * process: Get_TuVungs_Search reads the first and SetNhomTu writes the second.
     */
    public static List<cNhomTu> NhomTus;
    public static cNhomTu NhomTu;
    public boolean isLoadNghias = true;
    public String NgonNgu = "Japanese";

    public FirebaseDatabase databas;
    public Globals (){

    }

    private List<cTuVung> Get_TuVungs(cNhomTu nhomTu)
    {
        cIndex_NhomTu index_nhomtu=new cIndex_NhomTu();
        for(cIndex_NhomTu _index : Index_NhomTus){
            if (_index.Code.equals(nhomTu.Code)){
                index_nhomtu=_index;
                break;
            }
        }
        // A null Code means no entry matched and the empty fallback object was kept, so the group
        // has no range.
        if (index_nhomtu.Code==null) return null;


        List<cTuVung> result=new ArrayList<>();
        if (AllTuVung==null) return null;
        int dem=0;
        //xem xét có dữ liệu lưu mặc định không
        List<String> nghias = nhomTu.GetNgias();
        boolean set_nghia=true;
        // Stored meanings are used only when their count is exactly Max - Min + 1. For Min=10 and
        // Max=20 that is 11 meanings, and the loop below assigns the first 10 of them to
        // AllTuVung[10..19]. Any other count, or no list at all, blanks every meaning instead.
        if (nghias==null || (nghias.size()-1)!=(index_nhomtu.Max-index_nhomtu.Min) ){
            set_nghia=false;
        }
        if (set_nghia) {
            Log.e(TAG_NGHIA,"SET_NGHIA");
            for(int index=index_nhomtu.Min;index<index_nhomtu.Max;index++){
                cTuVung tuvung = AllTuVung.get(index);
                tuvung.Index = dem;
                tuvung.Nghia= nghias.get(dem);
                Log.e(TAG_NGHIA,tuvung.Nghia);
                result.add(tuvung);
                dem++;
            }
        }
        else{
            Log.e(TAG_NGHIA,"KHONG_SET_NGHIA");
            for(int index=index_nhomtu.Min;index<index_nhomtu.Max;index++){
                cTuVung tuvung = AllTuVung.get(index);
                tuvung.Index = dem;
                tuvung.Nghia= "";
                result.add(tuvung);
                dem++;
            }
        }
        // An empty range (Min >= Max) gives null rather than an empty list, as every other failure
        // here does.
        if(result.size()==0) return null;
        return result;
    }

    public String GetUrlFireBase(){
        return "https://vocabulary-db.example/";

    }

    public List<cTuVung> Get_TuVungs(String code)
    {
        cIndex_NhomTu index_nhomtu=new cIndex_NhomTu();
        for(cIndex_NhomTu _index : Index_NhomTus){
            if (_index.Code.equals(code)){
                index_nhomtu=_index;
                break;
            }
        }
        if (index_nhomtu.Code==null) return null;
        List<cTuVung> result=new ArrayList<>();
        if (AllTuVung==null) return null;
        int dem=0;
        for(int index=index_nhomtu.Min;index<index_nhomtu.Max;index++){
            cTuVung tuvung=AllTuVung.get(index);
            tuvung.Index=dem;
            result.add(tuvung);
            dem++;
        }
        if(result.size()==0) return null;
        return result;
    }

    public List<cTuVung> Get_TuVungs_Search()
    {
        List<cTuVung> result=new ArrayList<>();
        if (NhomTus==null) return null;
        for(cNhomTu nhomTu:NhomTus){
            List<cTuVung> tuVungs=Get_TuVungs(nhomTu);
            if (tuVungs!=null) result.addAll(tuVungs);
        }
        if(result.size()==0) return null;
        return result;
    }

    public void SetNhomTu(List<cTuVung> list,String code){
        if (NhomTu==null) NhomTu=new cNhomTu();
        NhomTu.SetTuVungs(list);
        NhomTu.Code=code;
    }

    public void Set_All_TuVung(List<cTuVung> list){
        this.AllTuVung =new ArrayList<>();
        if (list==null) return;
        this.AllTuVung =list;
    }
}
