/*
 * Provides the data and storage helpers of a vocabulary app: it parses JSON raw resources into
 * topics, languages, word lists, index ranges and promo entries, and keeps small text files in
 * app-private storage. Raw resources are found by name through reflection on R.raw and read whole
 * as text before JSON parsing. Per-topic note files hold comma-separated word indices. GetNotes
 * reads them, WriteNotes and AddNotes toggle entries, GetTuVungs marks noted words and GetAIndexs
 * moves them to the front. Other files store the chosen language code, per-language meanings and a
 * learned-word counter. One MediaPlayer field is shared across PlaySound calls, so a new clip
 * replaces the previous player.
 */
package com.dortarix.japanese5000wordwithpicture.Class;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortarix.japanese5000wordwithpicture.Nofication.Nofication;
import com.dortarix.japanese5000wordwithpicture.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a Context for resource and file access, plus the current sound player.
 */
public class myTool {
    /**
     * Stays null when the constructor receives null; GetCodeNgonNgu, GetNghiaTuVung, GetNotes and
     * writeText check for that, while the other methods use it directly.
     */
    private Context myContext;
    /**
     * Base name of the file holding the chosen language code; ".txt" is appended, and WriteNgonNgu
     * and GetCodeNgonNgu share it.
     */
    private static String tenFileNgonNgu = "myFile";
    /**
     * The player from the latest PlaySound call, kept so the next call can stop and release it.
     */
    private MediaPlayer finalMp;

    public myTool(Context context) {
        if (context == null) return;
        this.myContext = context;
    }

    /**
     * Resolves a raw resource name to its generated int id by reading the static field of that
     * name on R.raw; any lookup or access failure yields 0.
     */
    private int GetIdJson(String name) {
        try {
            // getField throws NoSuchFieldException when no resource has this name, and the outer
            // catch turns that into 0.
            Field res = (R.raw.class).getField(name);
            try {
                // The field is static, so null is passed as the instance.
                return res.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads a raw resource line by line and rejoins the lines with "\n", so a non-empty result
     * always ends with a newline.
     */
    private static String readText(Context context, int idAssetText) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(idAssetText);
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        for (String line; (line = r.readLine()) != null; ) {
            total.append(line).append("\n");
        }
        r.close();
        return total.toString();
    }

    /**
     * Toggles one index in a note list. A null list gives a new list holding only the index.
     * Otherwise the first equal entry is removed or, if there is none, the index is appended, and
     * the given list is changed and returned.
     */
    public List<Integer> AddNotes(int Index, List<Integer> Indexs) {
        if (Indexs == null) {
            Indexs = new ArrayList<>();
            Indexs.add(Index);
            return Indexs;
        }
        // Toggle: remove the index if present, otherwise append it
        boolean isAddNew = true;
        Iterator<Integer> iterator = Indexs.iterator();
        while (iterator.hasNext()) {
            int In = iterator.next();
            if (In == Index) {
                // iterator.remove avoids a ConcurrentModificationException while iterating, and
                // break stops after the first match, so any duplicate stays.
                iterator.remove();
                isAddNew = false;
                break;
            }
        }
        if (isAddNew) {
            Indexs.add(Index);
        }
        return Indexs;
    }

    /**
     * Reorders a topic's indices so noted ones come first: the sorted notes head the result and
     * the rest of A_Indexs follows in its own order. A_Indexs is modified in place. Example: notes
     * [7,3] and A_Indexs [1,2,3,4,7,8] give [3,7,1,2,4,8]. A null or empty input gives null, and
     * having no notes returns the input itself.
     */
    public List<Integer> GetAIndexs(String CodeChuDe, List<Integer> A_Indexs) {
        if (A_Indexs == null) return null;
        if (A_Indexs.size() == 0) return null;
        List<Integer> Indexs = GetNotes(CodeChuDe);
        if (Indexs == null) return A_Indexs;
        if (Indexs.size() == 0) return A_Indexs;
        Collections.sort(Indexs);
        // Copies the sorted notes so the result starts with them before the unmatched entries are
        // added.
        List<Integer> list = new ArrayList<>(Indexs);
        int i = 0;
        Iterator<Integer> iterator = A_Indexs.iterator();
        // Indexs is non-empty here, so get(0) is safe; In is the next note still to be matched.
        int In = Indexs.get(i);
        while (iterator.hasNext()) {
            int Index = iterator.next();
            // The note pointer advances only on a match, so all notes are removed only when each
            // appears in A_Indexs after the previous one; a note absent from A_Indexs keeps later
            // notes from matching.
            if (Index == In) {
                iterator.remove();
                i++;
                try {
                    In = Indexs.get(i);
                } catch (Exception ignored) {
                    break;
                }
            }
        }
        list.addAll(A_Indexs);
        return list;
    }

    /**
     * Returns the stored language code, or null when there is no context or the file cannot be
     * read, for example before WriteNgonNgu has ever run.
     */
    public String GetCodeNgonNgu() {
        if (myContext == null) return null;
        String text = null;
        try {
            FileInputStream fileInputStream = myContext.openFileInput(tenFileNgonNgu + ".txt");
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            char[] inputBuffer = new char[1024];
            int charRead;
            // Only the last chunk read is kept in text, not the whole file.
            while ((charRead = inputStreamReader.read(inputBuffer)) > 0) {
                text = String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[1024];
            }
            inputStreamReader.close();
        } catch (IOException e) {
            text = null;
        }
        return text;
    }

    /**
     * Maps each word to its index, keeping the order of the input list.
     */
    public List<Integer> GetIndex(List<cTuVung> TuVungs) {
        List<Integer> list = new ArrayList<>();
        for (cTuVung TuVung : TuVungs) {
            list.add(TuVung.GetIndex());
        }
        return list;
    }

    /**
     * Builds promo entries from the "more_apps" raw JSON array; an entry missing any of its three
     * keys is skipped, and null is returned instead of an empty list.
     */
    public List<cMoreApp> GetMoreApps() {
        List<cMoreApp> List = new ArrayList<>();
        try {
            String json = readText(myContext, GetIdJson("more_apps"));
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cMoreApp MoreApp = new cMoreApp();
                    MoreApp.Name = jsonObject.getString("Name");
                    MoreApp.UrlAnh = jsonObject.getString("Url_Icon");
                    MoreApp.UrlApp = jsonObject.getString("Url_App");
                    List.add(MoreApp);
                } catch (Exception ignored) {
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return List.size() == 0 ? null : List;
    }

    /**
     * Reads the meaning text stored by WriteNghia, whose file name is the language code joined
     * directly to the topic code; null when the file is missing or the context is null.
     */
    public String GetNghiaTuVung(String CodeNgonNgu,String Code) {
        if (myContext == null) return null;
        String text = null;
        try {
            FileInputStream fileInputStream = myContext.openFileInput(CodeNgonNgu+Code + ".txt");
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            char[] inputBuffer = new char[1024];
            int charRead;
            // Every chunk read is appended, so a meaning of any length comes back whole.
            while ((charRead = inputStreamReader.read(inputBuffer)) > 0) {
                text = (text == null ? "" : text) + String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[1024];
            }
            inputStreamReader.close();
        } catch (IOException e) {
            text = null;
        }
        return text;
    }

    /**
     * Finds the language whose code equals the stored one. When the language list can't be loaded
     * it returns a fresh default object, but when no entry matches, including when no code is
     * stored, it returns null.
     */
    public cNgonNgu GetNgonNgu(){
        List<cNgonNgu> ListNgonNgu = GetNgonNgus();
        if(ListNgonNgu==null) return  new cNgonNgu();
        String Code = GetCodeNgonNgu();
        cNgonNgu NgonNgu=null;
        for(cNgonNgu ngonNgu : ListNgonNgu)
        {
            // equals returns false for a null stored code, so that case falls through to a null
            // result.
            if(ngonNgu.Code.equals(Code)){
                NgonNgu=ngonNgu;
                break;
            }
        }
        return NgonNgu;
    }

    /**
     * Parses the "ngonngu" raw array into language entries; entries missing a key are skipped, and
     * a read or top-level parse failure or an empty result gives null.
     */
    public List<cNgonNgu> GetNgonNgus() {
        List<cNgonNgu> List = new ArrayList<>();
        try {
            String json = readText(myContext, GetIdJson("ngonngu"));
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cNgonNgu NgonNgu = new cNgonNgu();
                    NgonNgu.Code=jsonObject.getString("code");
                    NgonNgu.NameEn=jsonObject.getString("name");
                    NgonNgu.Mess1=jsonObject.getString("mesg1");
                    NgonNgu.Mess2=jsonObject.getString("mesg2");
                    NgonNgu.Name=jsonObject.getString("tenchuan");
                    List.add(NgonNgu);
                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException | IOException e) {
            return null;
        }
        return List.size() == 0 ? null : List;
    }

    /**
     * Loads word topics whose display name comes from the key equal to the current language code,
     * with "en" used when none is stored. A topic lacking that key is skipped, and a read or parse
     * failure gives an empty list, so the result is never null.
     */
    public List<cNhomTu> GetNhomTus() {
        String code = GetCodeNgonNgu();
        if (code == null) code = "en";

        List<cNhomTu> topics = new ArrayList<>();
        try {
            String json = readText(myContext, GetIdJson("nhomtuvungjson"));
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cNhomTu cd = new cNhomTu();
                    cd.Code = jsonObject.getString("code");
                    cd.Name = jsonObject.getString(code);
                    cd.DrawableId = jsonObject.getString("maHinhAnh");
                    topics.add(cd);
                } catch (Exception ignored) {
                }
            }
        } catch (IOException | JSONException e) {
            return topics;
        }
        return topics;
    }

    /**
     * Parses a topic's note file, a comma-separated list such as "3,12,7", into ascending order
     * [3,7,12]. Returns null when the context is missing, the file can't be opened or is empty, or
     * any comma-separated element fails to parse.
     */
    public List<Integer> GetNotes(String CodeChuDe) {
        if (myContext == null) return null;
        try {
            FileInputStream fileInputStream = myContext.openFileInput(CodeChuDe + ".txt");

            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            char[] inputBuffer = new char[2048];
            int charRead;
            String text = "";
            // Each chunk of up to 2048 chars is appended, so the whole file is parsed.
            while ((charRead = inputStreamReader.read(inputBuffer)) > 0) {
                text += String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[2048];
            }
            inputStreamReader.close();
            if (text.equals("")) return null;

            List<Integer> Note = new ArrayList<>();
            // A file with a single index has no comma, so it is parsed whole.
            if (text.contains(",")) {
                try {
                    String[] Indexs = text.split(",");
                    for (String Index : Indexs) {
                        Note.add(Integer.parseInt(Index));
                    }
                } catch (Exception e) {
                    return null;
                }
            } else {
                Note.add(Integer.parseInt(text));
            }
            if (Note.size() == 0) return null;
            Collections.sort(Note);
            return Note;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Builds a topic's word list from the raw resource named by the topic code. Each word gets its
     * array position as index and is marked noted when that position is in the topic's note file.
     */
    public List<cTuVung> GetTuVungs(final String CodeChuDe) {
        List<Integer> Indexs = GetNotes(CodeChuDe);
        List<cTuVung> Nhoms = new ArrayList<>();
        try {
            String json = readText(myContext, GetIdJson(CodeChuDe));
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cTuVung TV = new cTuVung();
                    TV.CO = jsonObject.getString("CO");
                    TV.TE = jsonObject.getString("TE");
                    TV.CT = jsonObject.getString("CT");
                    TV.KT = jsonObject.getString("KT");
                    TV.US = jsonObject.getString("US");
                    TV.UK = jsonObject.getString("UK");

                    TV.SetCodeChuDe(CodeChuDe);
                    // The index is the position in the JSON array, which is what note files store.
                    TV.SetIndex(i);
                    TV.Nghia = "";
                    if (Indexs == null) {
                        TV.SetNote(false);
                    } else {
                        if (Indexs.contains(i)) {
                            TV.SetNote(true);
                        } else {
                            TV.SetNote(false);
                        }
                    }
                    Nhoms.add(TV);
                } catch (Exception ignored) {
                    // A placeholder keeps later words at list positions equal to their indices
                    // when one entry fails to parse.
                    Nhoms.add(new cTuVung());
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return Nhoms.size() == 0 ? null : Nhoms;
    }

    /**
     * Reads named index ranges from the "indexnhomtuvung" array; Min and Max are stored as strings
     * and parsed, and an entry with a missing key or a non-numeric bound is skipped.
     */
    public List<cIndex_NhomTu> Get_Index_NhomTu() {
        List<cIndex_NhomTu> List = new ArrayList<>();
        try {
            String json = readText(myContext, GetIdJson("indexnhomtuvung"));
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cIndex_NhomTu Index_NhomTu = new cIndex_NhomTu();
                    Index_NhomTu.Code = jsonObject.getString("Ten");
                    Index_NhomTu.Min = Integer.parseInt(jsonObject.getString("Min"));
                    Index_NhomTu.Max = Integer.parseInt(jsonObject.getString("Max"));
                    List.add(Index_NhomTu);
                } catch (Exception ignored) {
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return List.size() == 0 ? null : List;
    }

    /**
     * Returns page numbers for Coun items at 20 per page, plus a last partial page. Example: 45
     * gives sl 2 and pages [0,1,2]; 40 gives [0,1]; 0 gives an empty list.
     */
    public List<Integer> Get_List_Goto(int Coun) {
        List<Integer> List = new ArrayList<>();
        int sl = Coun / 20;

        for (int i = 0; i < sl; i++) {
            List.add(i);
        }
        if (Coun % 20 != 0) List.add(sl);
        return List;
    }

    /**
     * Increments the stored count of learned words and shows a notification at every multiple of
     * 20; a stored 19 becomes 20 and triggers it.
     */
    public void Get_Number_Learn() {
        int Dem = 0;
        try {
            FileInputStream fileInputStream = myContext.openFileInput("dem_tu_vung_da_hoc.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            char[] inputBuffer = new char[1024];
            int charRead;
            String text = null;
            // Only the last chunk read is kept, like the language reader. If the file is missing,
            // Dem stays 0 and the count restarts at 1.
            while ((charRead = inputStreamReader.read(inputBuffer)) > 0) {
                text = String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[1024];
            }
            inputStreamReader.close();
            // If the file is empty or not a number, parseInt throws and the count restarts too.
            Dem = Integer.parseInt(text);
        } catch (IOException | NumberFormatException ignored) {
        }
        Dem++;
        // Written through writeText, which appends ".txt", matching the file name read above.
        writeText("dem_tu_vung_da_hoc", "" + Dem);
        if (Dem % 20 == 0) {
            Nofication n = new Nofication(myContext);
            n.Show_Dem_Hoc_TuVung(Dem);
        }
    }

    /**
     * Serializes indices in list order as comma-separated text, for example [3,7,12] becomes
     * "3,7,12". Null or empty gives "", which GetNotes later reads back as null.
     */
    public String NotesToText(List<Integer> Indexs) {
        if (Indexs == null) return "";
        if (Indexs.size() == 0) return "";
        StringBuilder Text = new StringBuilder();
        if (Indexs.size() == 1) Text = new StringBuilder(String.valueOf(Indexs.get(0)));
        if (Indexs.size() > 1) {
            Text = new StringBuilder(String.valueOf(Indexs.get(0)));
            for (int i = 1; i < Indexs.size(); i++) {
                Text.append(",");
                Text.append(Indexs.get(i));
            }
        }
        return Text.toString();
    }

    /**
     * Plays a raw sound resource by id, replacing any player left from an earlier call.
     */
    public void PlaySound(int id) {
        // Only a player that is still playing is stopped and reset before being replaced; a
        // finished player was already reset by its completion listener. Either way the old
        // player is released.
        if (finalMp != null && finalMp.isPlaying()) {
            finalMp.stop();
            finalMp.reset();
        }
        if (finalMp != null) {
            finalMp.release();
            finalMp = null;
        }
        try {
            // MediaPlayer.create returns null when the resource can't be played; the next call
            // then throws, and the catch leaves no sound playing.
            finalMp = MediaPlayer.create(myContext, id);
            finalMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        try {
                            if (mp.isPlaying()) {
                                mp.stop();
                            }
                            mp.reset();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            finalMp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only the player that is still current, so a player superseded by a
                    // later call does not start.
                    if (finalMp == mp) mp.start();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores a meaning text in a file named by the language code joined directly to the topic
     * code, read back by GetNghiaTuVung.
     */
    public void WriteNghia(String CodeNgonNgu,String CodeChuDe, String Nghia) {
        writeText(CodeNgonNgu+CodeChuDe, Nghia);
    }

    public void WriteNgonNgu(String CodeNgonNgu) {
        writeText(tenFileNgonNgu, CodeNgonNgu);
    }

    /**
     * Toggles one word in a topic's note file and rewrites the file; -1 or a null topic code is
     * rejected with false. Example: with "3,7" stored, Index 7 gives "3" and Index 5 gives
     * "3,5,7".
     */
    public boolean WriteNotes(int Index, String CodeNhom) {
        if (Index == -1) return false;
        if (CodeNhom == null) return false;
        List<Integer> Note = GetNotes(CodeNhom);
        if (Note == null) {
            Note = new ArrayList<>();
            Note.add(Index);
        } else {
            if (Note.contains(Index)) {
                // Integer.valueOf makes this remove the element equal to Index rather than the
                // element at position Index.
                Note.remove(Integer.valueOf(Index));
            } else {
                Note.add(Index);
            }
            Collections.sort(Note);
        }
        return WriteNotes(Note, CodeNhom);
    }

    /**
     * Overwrites the topic's note file with the serialized list; a null or empty list writes an
     * empty file. Returns false on an I/O failure.
     */
    public boolean WriteNotes(List<Integer> Indexs, String CodeNhom) {
        try {
            FileOutputStream fos = myContext.openFileOutput(CodeNhom + ".txt", Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(NotesToText(Indexs));
            osw.flush();
            osw.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Linear search; each Integer is unboxed to int for the comparison.
     */
    public boolean isInNotes(int Index, List<Integer> Notes) {
        if (Notes == null) return false;
        for (Integer note : Notes) {
            if (note == Index) return true;
        }
        return false;
    }

    /**
     * True when any network reported by the ConnectivityManager is in the CONNECTED state.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) return false;
        for (NetworkInfo ni : mgr.getAllNetworkInfo()) {
            if (ni.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes Text to the private file TenFile plus ".txt", replacing earlier content; with no
     * context or on an I/O error it does nothing and reports nothing.
     */
    public void writeText(String TenFile, String Text) {
        if (myContext == null) return;
        try {
            FileOutputStream fos = myContext.openFileOutput(TenFile + ".txt", Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(Text);
            osw.flush();
            osw.close();
        } catch (IOException ignored) {
        }
    }
}
