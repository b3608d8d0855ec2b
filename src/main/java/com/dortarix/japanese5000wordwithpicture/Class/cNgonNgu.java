/*
 * Default language entry: an English code and names, plus two prompt texts that aSendMail's dialog
 * shows.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

public class cNgonNgu {
    public String Code = "en";
    public String NameEn = "English";
    public String Mess1 = "Contribute a better translation.";
    public String Mess2 = "Your contribution will be used to improve translation quality and may be shown to users - Thanks for your help. " ;
    public String Name = "English";
}
