/*
 * Fixed strings describing one other app: its display name, its store page address and its icon
 * image address.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

public class cMoreApp {
    public String Name = "English 5000 Words with Pictures";
    public String UrlApp = "https://play.google.com/store/apps/details?id=com.dortarix.english15000wordwithpicture&hl=en_US";
    public String UrlAnh = "https://lh3.googleusercontent.com/S4rtSUpCtbR8JZGlcUhuiW7cLO50adouMZmngVlA6znewjT1GjaZ1-Sj5XoQgCVweg=s180-rw";
}
