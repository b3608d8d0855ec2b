/*
 * Marks a range Min to Max under a group Code; the no-argument form leaves both bounds at -1.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

public class cIndex_NhomTu {
    public String Code = null;
    public int Min = -1;
    public int Max = -1;

    public cIndex_NhomTu(){}
    public cIndex_NhomTu(String code, int min, int max){
        Code = code;
        Min = min;
        Max = max;
    }
}
