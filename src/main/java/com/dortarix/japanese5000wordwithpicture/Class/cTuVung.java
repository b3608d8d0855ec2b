/*
 * Holds one vocabulary word: public text fields shown by the screens, a topic code, a position
 * index and a note flag. The three GetCode methods derive resource names from the CO string, and
 * aSearch looks those names up in R.drawable and R.raw.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

public class cTuVung {

    public String CO;
    public String KT;
    public String TE;
    public String Nghia;

    public String CT;
    public String UK;
    public String US;

    private String codeChuDe ;
    private boolean isNote = false;
    public int Index = -1;

    public String GetCodeChuDe() {
        return codeChuDe;
    }
    public String GetCodeImage() {
        // Builds "ta", then characters 0–15 of CO, then "5b", then characters 20–35, leaving out
        // 16–19. A null CO, or one shorter than 36 characters, ends in the catch and gives "".
        try {
            StringBuilder codeImage = new StringBuilder("ta");

            char[] char_code = CO.toCharArray();

            int i = 0;
            int length = 36;
            while (i < length) {
                if ((i <= 15) || (i >= 20)) {
                    codeImage.append(char_code[i]);
                    if(i == 15) codeImage.append("5b");
                }
                i++;
            }
            return codeImage.toString();
        } catch (Exception e) {
            return "";
        }
    }
    public String GetCodeUs() {
        // Uses the same character window as GetCodeImage, but puts "6a" right after character 0:
        // c0..c35 give "ta", c0, "6a", c1..c15, c20..c35.
        try {
            StringBuilder codeMp3 = new StringBuilder("ta");

            char[] char_code = CO.toCharArray();

            int i = 0;
            int length = 36;
            while (i < length) {
                if ((i <= 15) || (i >= 20)) {
                    codeMp3.append(char_code[i]);
                    if(i == 0) codeMp3.append("6a");

                }
                i++;
            }
            return codeMp3.toString();

        } catch (Exception e) {
            return "";
        }
    }
    public String GetCodeUk() {
        // Uses the same window again, with "4d" inserted after character 9 instead.
        try {
            StringBuilder codeMp3 = new StringBuilder("ta");

            char[] char_code = CO.toCharArray();

            int i = 0;
            int length = 36;
            while (i < length) {
                if ((i <= 15) || (i >= 20)) {
                    codeMp3.append(char_code[i]);
                    if(i == 9)  codeMp3.append("4d");
                }
                i++;
            }
            return codeMp3.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public int GetIndex() {
        return Index;
    }

    /**
     * False until SetNote is called, which aSearch does after a successful note write.
     */
    public boolean GetNote() {
        return isNote;
    }

    public void SetCodeChuDe(String codeChuDe) {
        this.codeChuDe = codeChuDe;
    }
    public void SetIndex(int index) {
        this.Index = index;
    }
    public void SetNote(boolean note) {
        isNote = note;
    }

}
