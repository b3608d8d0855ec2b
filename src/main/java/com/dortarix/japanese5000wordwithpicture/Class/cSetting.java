/*
 * Loads and saves three sound switches in the private app file mySetting.txt as one
 * comma-separated line. The constructor reads the file through GetText and parses it. When nothing
 * can be read, it sets defaults and writes them at once with SaveSetting. Callers change the
 * public fields and then call SaveSetting to keep them.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class cSetting {
    private final Context myContext;

    public Boolean isPlayRandom;
    public Boolean isPlaySound;
    public Boolean isPlayUs;


    public cSetting(Context context) {
        myContext= context;

        String temp = GetText();
        // null comes from a missing or unreadable file, and also from an empty one, because text
        // stays null when no characters are read.
        if(temp == null){
            isPlayUs = true;
            isPlaySound = true;
            isPlayRandom = false;
            SaveSetting(myContext);
            return;
        }
        try {
            String[] tmp2 = temp.split(",");
            isPlaySound = tmp2[0].equals("1");
            isPlayUs = tmp2[1].equals("1");
            // The third value is stored inverted: "0" means random play is on, as SaveSetting
            // writes it. So "1,1,1" reads as sound on, US on, random off.
            isPlayRandom = tmp2[2].equals("0");

        }catch (Exception r){
            isPlayUs = true;
            isPlaySound = true;
            isPlayRandom = false;
        }
    }

    private String GetText(){
        if(myContext == null){
            return null;
        }
        try {
            FileInputStream fileIn = myContext.openFileInput("mySetting.txt");
            InputStreamReader InputRead = new InputStreamReader(fileIn);
            char[] inputBuffer = new char[1024];
            String text=null;
            int charRead;
            while ((charRead = InputRead.read(inputBuffer)) > 0) {
                String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                text = readstring;
                inputBuffer = new char[1024];
            }
            InputRead.close();
            return text;
        } catch (IOException e) {
            return null;
        }
    }

    public void SaveSetting(Context context){
        if(myContext == null){
            return;
        }
        try {
            FileOutputStream fileout = context.openFileOutput("mySetting.txt", Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);

            List<String> list = new ArrayList<>();

            if(isPlaySound)
                list.add("1");
            else list.add("0");

            if(isPlayUs)
                list.add("1");
            else list.add("0");

            if(isPlayRandom)
                list.add("0");
            else  list.add("1");

            // Joins the values with commas, for example "1,0,1" for sound on, US off, random off.
            StringBuilder newstring = new StringBuilder(list.get(0));
            int i = 1;
            int size = list.size();
            while (i < size){
                newstring.append(",");
                newstring.append(list.get(i));
                i++;
            }
            outputWriter.write(newstring.toString());
            outputWriter.flush();
            outputWriter.close();

        } catch (IOException ignored) {}
    }
}
