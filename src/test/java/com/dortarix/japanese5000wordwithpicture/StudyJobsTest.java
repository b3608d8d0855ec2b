/*
 * Robolectric tests that drive the study screens end to end (topics, study, word list, notes,
 * search, pictures) and check the myTool rules for note files, go-to blocks and resource names.
 * Most tests share one path: topics() sets up MainActivity so the words load, then writes "en" as
 * the language. study() taps the first topic and follows the recorded intent into pTuVung, and
 * open() checks that each hop carries the topic in the "Chu_De" extra. Before every test the
 * static Globals fields and the Firebase user are reset, and every MediaPlayer created is captured
 * so the last played raw resource can be checked. Notes and counters are read back from app files
 * as UTF-8 text.
 */
package com.dortarix.japanese5000wordwithpicture;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    /**
     * Topic key sent in the "Chu_De" extra; its notes are stored in the file ANIMALS + ".txt",
     * which the note tests read back.
     */
    private static final String ANIMALS = "animals0vocabulary";
    /**
     * CO value of the dog word. A contributed translation is saved in a file named from this value
     * plus the language code, e.g. DOG_CO + "en.txt".
     */
    private static final String DOG_CO = "a5ac6678fe713ddbbb19dd8ba4c6b5e5f590";
    /**
     * Filled in creation order by the create listener set in resetStatics, so lastSound reads the
     * newest player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    /**
     * Globals keeps topic data and the language code in static fields, so values set by one test
     * would stay for the next unless they are cleared here.
     */
    @Before
    public void resetStatics() {
        Globals.NhomTus = null;
        Globals.NhomTu = null;
        Globals.CodeNgonNgu = null;
        FirebaseAuth.getInstance().signOut();
        // Every data source reports a 60000 ms length and a zero prepare delay, so the shadow
        // player knows every sound the screens load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * MainActivity is set up first so that Globals holds the words. Writing "en" next means the
     * topics screen runs with a saved language; MainActivityTest shows that without one, Start
     * goes to pNgonNgu instead.
     */
    private pChuDe topics() {
        Robolectric.buildActivity(MainActivity.class).setup();
        new myTool(app).WriteNgonNgu("en");
        return Robolectric.buildActivity(pChuDe.class).setup().get();
    }

    /**
     * Tapping grid item 0 only records an intent; open() checks that it targets pTuVung with
     * ANIMALS and builds the study screen from it.
     */
    private pTuVung study() {
        pChuDe topics = topics();
        ((AdapterView<?>) topics.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        return open(topics, pTuVung.class, ANIMALS);
    }

    /**
     * Removes the next started intent and asserts its target class and topic extra. It then sets
     * up a real instance of that type with the same intent, so the new screen reads its extras as
     * it would in the app.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type, String topic) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(new ComponentName(from, type), next.getComponent());
        assertEquals(topic, next.getStringExtra("Chu_De"));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Finds a view id under an activity, a dialog or a plain view such as a list row or a toast
     * view; any other object fails the View cast.
     */
    private static View find(Object root, int id) {
        if (root instanceof Activity) return ((Activity) root).findViewById(id);
        if (root instanceof Dialog) return ((Dialog) root).findViewById(id);
        return ((View) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void click(Object root, int id) {
        find(root, id).performClick();
    }

    /**
     * Reads a file from the app's files directory as UTF-8. A missing file throws, so this is only
     * called for files the step under test must have written.
     */
    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(app.getFileStreamPath(name).toPath()), UTF_8);
    }

    /**
     * Resource id of the newest player. It throws if no player was created since the list was last
     * cleared.
     */
    private int lastSound() {
        return players.get(players.size() - 1).getSourceResId();
    }

    /**
     * Asks the adapter for a fresh row at position, with no convertView, so a row can be inspected
     * and clicked without depending on which children the list has laid out.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /**
     * Shared row check: the picture opens a dialog showing te in textViewTen, the sound button
     * creates a player for sound, and help opens a dialog showing te in txtTen. players is cleared
     * first, so lastSound can only match a player created by this click.
     */
    private void rowOpensDialogsAndPlays(View row, int pictureId, int soundId, int helpId, String te, int sound) {
        click(row, pictureId);
        assertEquals(te, text(ShadowDialog.getLatestDialog(), R.id.textViewTen));
        players.clear();
        click(row, soundId);
        assertEquals(sound, lastSound());
        click(row, helpId);
        assertEquals(te, text(ShadowDialog.getLatestDialog(), R.id.txtTen));
    }

    /**
     * The picture loads off the main thread. This polls at most 100 times, sleeping 10 ms and
     * advancing the main looper 100 ms so that a delivered result gets applied, and it stops as
     * soon as a drawable is set.
     */
    private static void waitForPicasso(ImageView image) throws InterruptedException {
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Job 4: a topic tap opens the first word with meaning, reading, picture and sound; next/back; note toggle and count. */
    @Test
    public void studyShowsWordStepsAndTogglesNotes() throws Exception {
        pTuVung study = study();
        assertEquals("いぬ", text(study, R.id.textViewTenNew));
        assertEquals("dog", text(study, R.id.textViewNghia));
        assertEquals("/inu/", text(study, R.id.txtUs));
        // Counter format is "Go to : position/total" with a 1-based position; this topic holds 24
        // words.
        assertEquals("Go to : 1/24", text(study, R.id.bntGoto));
        ImageView picture = study.findViewById(R.id.imageButtonHinhAnh);
        waitForPicasso(picture);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        // The bitmap must come from the drawable named after the dog's CO by the rule traced in
        // pictureAndSoundNamesFromCode.
        assertEquals(R.drawable.taa5ac6678fe713ddb5bdd8ba4c6b5e5f590,
                shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId());
        // Showing a word plays its sound at once, from the raw resource named by GetCodeUs.
        assertEquals(R.raw.taa6a5ac6678fe713ddbdd8ba4c6b5e5f590, lastSound());

        click(study, R.id.imageButtonNext);
        assertEquals("ねこ", text(study, R.id.textViewTenNew));
        assertEquals("cat", text(study, R.id.textViewNghia));
        assertEquals("Go to : 2/24", text(study, R.id.bntGoto));
        assertEquals(R.raw.ta46adc8046b62c923e4f85e33355fce197d, lastSound());
        // Noting the cat (index 1) gives a count of 1. Going back and noting the dog (index 0)
        // gives 2 and the file "0,1", sorted. A third tap removes the dog's note, which leaves
        // "1".
        click(study, R.id.imageButtonNote);
        assertEquals("1", text(study, R.id.textView14));
        click(study, R.id.imageButtonBack);
        assertEquals("いぬ", text(study, R.id.textViewTenNew));
        click(study, R.id.imageButtonNote);
        assertEquals("2", text(study, R.id.textView14));
        assertEquals("0,1", read(ANIMALS + ".txt"));
        click(study, R.id.imageButtonNote);
        assertEquals("1", text(study, R.id.textView14));
        assertEquals("1", read(ANIMALS + ".txt"));
    }

    /** Job 4: word dialog, navigation pad and the screens its buttons open, home; a topic with no words closes. */
    @Test
    public void studyWordDialogPadAndHome() {
        pTuVung study = study();
        // This topic key has no words, so the test expects pTuVung to finish during setup.
        Intent empty = new Intent(app, pTuVung.class).putExtra("Chu_De", "no0vocabulary");
        assertTrue(Robolectric.buildActivity(pTuVung.class, empty).setup().get().isFinishing());
        click(study, R.id.imageButtonHinhAnh);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("いぬ", text(dialog, R.id.textViewTen));
        assertEquals("dog", text(dialog, R.id.txtNghia));
        assertEquals("犬", text(dialog, R.id.textViewChiTiet));

        LinearLayout pad = study.findViewById(R.id.numberPadLayout);
        // The pad's children start hidden; bntDieuHuong shows all of them, and the second tap
        // further down hides them again.
        assertEquals(View.GONE, pad.getChildAt(0).getVisibility());
        click(study, R.id.bntDieuHuong);
        for (int i = 0; i < pad.getChildCount(); i++) assertEquals(View.VISIBLE, pad.getChildAt(i).getVisibility());
        // Parallel arrays: each pad button id maps to the screen class at the same index, and
        // every hop must pass on the ANIMALS topic.
        int[] ids = {R.id.left_button, R.id.center_button, R.id.right_button, R.id.bntTrangListTuVung, R.id.bntChiTiet};
        Class<?>[] screens = {pGame1.class, pGame2.class, pGame3.class, pListTuVung.class, pNote.class};
        for (int i = 0; i < ids.length; i++) {
            click(study, ids[i]);
            Intent next = shadowOf(study).getNextStartedActivity();
            assertEquals(new ComponentName(study, screens[i]), next.getComponent());
            assertEquals(ANIMALS, next.getStringExtra("Chu_De"));
        }
        click(study, R.id.bntDieuHuong);
        for (int i = 0; i < pad.getChildCount(); i++) assertEquals(View.GONE, pad.getChildAt(i).getVisibility());

        click(study, R.id.bntHome);
        Intent home = shadowOf(study).getNextStartedActivity();
        assertEquals(new ComponentName(study, pChuDe.class), home.getComponent());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Job 4: random order visits every word once; the learned count is saved with a notification at the 20th. */
    @Test
    public void studyRandomOrderCountsLearnedWords() throws Exception {
        // Random order is switched on through the saved setting before study starts. The
        // learned-words counter file is emptied so that counting starts from nothing.
        cSetting setting = new cSetting(app);
        setting.isPlayRandom = true;
        setting.SaveSetting(app);
        new myTool(app).writeText("dem_tu_vung_da_hoc", "");
        pTuVung study = study();
        List<String> seen = new ArrayList<>();
        seen.add(text(study, R.id.textViewTenNew));
        // 23 next clicks cover all 24 words. Equal sets show that every word was seen, and the
        // list comparison shows that the order differs from the topic's order.
        for (int i = 1; i < 24; i++) {
            click(study, R.id.imageButtonNext);
            seen.add(text(study, R.id.textViewTenNew));
        }
        assertEquals("Go to : 24/24", text(study, R.id.bntGoto));
        List<String> inOrder = new ArrayList<>();
        for (cTuVung word : ((Globals) app).Get_TuVungs(ANIMALS)) inOrder.add(word.TE);
        assertEquals(new HashSet<>(inOrder), new HashSet<>(seen));
        assertNotEquals(inOrder, seen);

        // The counter ends at 23, one per next click, and notification id 1 must carry the message
        // for the 20th word.
        assertEquals("23", read("dem_tu_vung_da_hoc.txt"));
        Notification note = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("You have learned 20 new words.", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Job 4: auto-play shows the next word at once and one more each 3 s until Stop. */
    @Test
    public void studyAutoPlayAdvancesEveryThreeSecondsUntilStopped() throws Exception {
        pTuVung study = study();
        // Starting auto-play moves to the second word at once. The loop then sleeps in real time,
        // up to 80 × 100 ms, idling the looper each time, until the third word shows, because the
        // timer needs real time to pass.
        click(study, R.id.imageButtonAutoPlay);
        assertEquals("ねこ", text(study, R.id.textViewTenNew));
        for (int i = 0; i < 80 && text(study, R.id.textViewTenNew).equals("ねこ"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("うま", text(study, R.id.textViewTenNew));
        // The second tap stops auto-play. After 3.3 s, more than one period, the word has not
        // changed, and the counter holds 2 for the two automatic steps.
        click(study, R.id.imageButtonAutoPlay);
        assertEquals("うま", text(study, R.id.textViewTenNew));
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("うま", text(study, R.id.textViewTenNew));
        assertEquals("2", read("dem_tu_vung_da_hoc.txt"));
    }

    /** Job 4: the go-to dialog lists blocks of 20 and picking the second shows word 21. */
    @Test
    public void studyGoToBlock() {
        pTuVung study = study();
        // With blocks of 20, 24 words give two rows labelled by their start index. Picking row 1
        // closes the dialog and jumps to index 20, shown 1-based as 21/24.
        click(study, R.id.bntGoto);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView blocks = (ListView) find(dialog, R.id.listViewNgonNgu);
        assertEquals(2, blocks.getAdapter().getCount());
        assertEquals("0 +", text(row(blocks, 0), R.id.textView4));
        assertEquals("20 +", text(row(blocks, 1), R.id.textView4));
        blocks.performItemClick(row(blocks, 1), 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("かえる", text(study, R.id.textViewTenNew));
        assertEquals("frog", text(study, R.id.textViewNghia));
        assertEquals("Go to : 21/24", text(study, R.id.bntGoto));
    }

    /** Job 4: the recogniser's answer is compared with the word: smile when it matches, frown with the heard word otherwise. */
    @Test
    public void studySpeechCheck() {
        pTuVung study = study();
        // Each pair holds a recognised text and the toast heading it must produce. The trailing
        // space in the first text means the match is expected to ignore surrounding blanks.
        String[][] answers = {{"いぬ ", "Congratulated, You have spoken properly"}, {"ねこ", "Incorrect, You have spoken a word like"}};
        for (String[] answer : answers) {
            click(study, R.id.imageButtonRecorder);
            Intent asked = shadowOf(study).getNextStartedActivity();
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
            Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                    new ArrayList<>(Arrays.asList(answer[0])));
            // Returns the recogniser result as if the speech activity ended with RESULT_OK. The
            // toast's custom view carries the verdict, and after the wrong answer it also shows
            // the heard word.
            shadowOf(study).receiveResult(asked, Activity.RESULT_OK, result);
            View toast = ShadowToast.getLatestToast().getView();
            assertEquals(answer[1], text(toast, R.id.textViewThongBaoKetQua));
        }
        assertEquals("ねこ", text(ShadowToast.getLatestToast().getView(), R.id.textViewTuMoi));
    }

    /** Job 18: blank translation keeps the dialog open; a translation is saved, mailed and then shown by study. */
    @Test
    public void contributeTranslationFromStudy() throws Exception {
        pTuVung study = study();
        click(study, R.id.bntBaoCao);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("いぬ", text(dialog, R.id.txtTen));
        assertEquals("English", text(dialog, R.id.txtTranslateto));
        EditText input = (EditText) find(dialog, R.id.editTextTen);
        // A translation of only spaces must not save: the dialog stays open, no file is written
        // and no mail intent is started.
        input.setText("   ");
        click(dialog, R.id.bntSave);
        assertTrue(dialog.isShowing());
        assertFalse(app.getFileStreamPath(DOG_CO + "en.txt").exists());
        assertNull(shadowOf(study).getNextStartedActivity());

        // A long translation built from a repeated phrase. The file and the ACTION_SEND text must
        // both carry it whole, and the mail body joins the word, the translation and the CO code.
        String hound = "hound" + ", a dog that hunts by scent".repeat(6);
        input.setText(hound);
        click(dialog, R.id.bntSave);
        assertFalse(dialog.isShowing());
        assertEquals(hound, read(DOG_CO + "en.txt"));
        Intent mail = shadowOf(study).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("いぬ : " + hound + "\n\nCode:" + DOG_CO, mail.getStringExtra(Intent.EXTRA_TEXT));

        // Moving away and back reloads the word, which then shows the saved translation as its
        // meaning.
        click(study, R.id.imageButtonNext);
        click(study, R.id.imageButtonBack);
        assertEquals(hound, text(study, R.id.textViewNghia));
    }

    /** Job 8: the word list puts noted words first, toggles notes, plays, opens dialogs and the pictures screen; a note past the topic gives a blank row; no words close it. */
    @Test
    public void wordListNotedFirstWithRowActions() throws Exception {
        // Two notes are written before the list opens: index 5, a word in the topic, and index 30,
        // past its 24 words. The adapter then has 25 rows: the noted sheep first, a blank row for
        // 30, then the rest in order, which puts the dog at position 2.
        new myTool(app).WriteNotes(5, ANIMALS);
        new myTool(app).WriteNotes(30, ANIMALS);
        pTuVung study = study();
        click(study, R.id.bntTrangListTuVung);
        pListTuVung list = open(study, pListTuVung.class, ANIMALS);
        AdapterView<?> grid = list.findViewById(R.id.gridview);
        assertEquals(25, grid.getAdapter().getCount());
        assertEquals("ひつじ", text(row(grid, 0), R.id.txtTenNTV));
        assertEquals("sheep", text(row(grid, 0), R.id.textViewNghia));
        assertEquals("", text(row(grid, 1), R.id.txtTenNTV));
        View dog = row(grid, 2);
        assertEquals("いぬ", text(dog, R.id.txtTenNTV));
        // Noting the dog adds 0, kept sorted ahead of 5 and 30.
        click(dog, R.id.imageButtonNote);
        assertEquals("0,5,30", read(ANIMALS + ".txt"));
        rowOpensDialogsAndPlays(dog, R.id.picture, R.id.imageButtonNote2, R.id.imageButtonHelp,
                "いぬ", R.raw.taa6a5ac6678fe713ddbdd8ba4c6b5e5f590);
        click(list, R.id.bntSearch);
        open(list, pImage.class, ANIMALS);

        // Globals.NhomTu is replaced with a new cNhomTu, and the test expects the word list opened
        // next to finish during setup.
        Globals.NhomTu = new cNhomTu();
        Intent empty = new Intent(app, pListTuVung.class).putExtra("Chu_De", ANIMALS);
        assertTrue(Robolectric.buildActivity(pListTuVung.class, empty).setup().get().isFinishing());
    }

    /** Job 9: notes list the topic's words noted first with the row actions. */
    @Test
    public void notesListNotedFirstWithRowActions() throws Exception {
        // Only index 5 is noted, so all 24 words are listed with the sheep first and the dog
        // second. Noting the dog then writes "0,5".
        new myTool(app).WriteNotes(5, ANIMALS);
        pTuVung study = study();
        click(study, R.id.bntChiTiet);
        pNote notes = open(study, pNote.class, ANIMALS);
        ListView list = notes.findViewById(R.id.listViewNote);
        assertEquals(24, list.getAdapter().getCount());
        assertEquals("ひつじ", text(row(list, 0), R.id.textViewTen));
        View dog = row(list, 1);
        assertEquals("いぬ", text(dog, R.id.textViewTen));
        assertEquals("dog", text(dog, R.id.textViewNghia));
        assertEquals("犬", text(dog, R.id.txtChiTiet));
        click(dog, R.id.imageViewNote);
        assertEquals("0,5", read(ANIMALS + ".txt"));
        rowOpensDialogsAndPlays(dog, R.id.imageViewHinhAnh, R.id.imageViewPlayUs, R.id.imageViewHelp,
                "いぬ", R.raw.taa6a5ac6678fe713ddbdd8ba4c6b5e5f590);
    }

    /**
     * Opens pSearch from the topics screen's search button through the recorded intent, as open()
     * does but with no topic extra to check.
     */
    private pSearch search() {
        pChuDe topics = topics();
        click(topics, R.id.bntSearch);
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(new ComponentName(topics, pSearch.class), next.getComponent());
        return Robolectric.buildActivity(pSearch.class, next).setup().get();
    }

    /**
     * Sets te as the query without submitting, expects it as the first match, and taps that row's
     * note button to toggle its star.
     */
    private static void toggleNote(pSearch search, String te) {
        ((SearchView) search.findViewById(R.id.search)).setQuery(te, false);
        ListView list = search.findViewById(R.id.listViewNote);
        assertEquals(te, ((cTuVung) list.getAdapter().getItem(0)).TE);
        click(row(list, 0), R.id.imageViewNote);
    }

    /** Words whose star a fresh launch's search screen shows. */
    private List<String> notedAfterRelaunch() {
        // search() sets up MainActivity and the topics screen again, so the stars listed here are
        // read after a new launch.
        ListView list = search().findViewById(R.id.listViewNote);
        List<String> noted = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cTuVung word = (cTuVung) list.getAdapter().getItem(i);
            if (word.GetNote()) noted.add(word.TE);
        }
        return noted;
    }

    /** Job 10: search lists every word; typing filters by substring, case-insensitively; no match keeps the last results; stars outlive a relaunch. */
    @Test
    public void searchFiltersEveryWord() throws Exception {
        pSearch search = search();
        SearchView query = search.findViewById(R.id.search);
        ListView list = search.findViewById(R.id.listViewNote);
        assertEquals(36, list.getAdapter().getCount());

        // "か" matches 7 of the 36 words, with さかな first. The query "xyz" matches nothing, and the
        // list keeps the 7 earlier results rather than emptying.
        query.setQuery("か", false);
        assertEquals(7, list.getAdapter().getCount());
        View fish = row(list, 0);
        assertEquals("さかな", text(fish, R.id.textViewTen));
        assertEquals("fish", text(fish, R.id.textViewNghia));
        query.setQuery("xyz", false);
        assertEquals(7, list.getAdapter().getCount());

        cTuVung word = (cTuVung) list.getAdapter().getItem(0);
        rowOpensDialogsAndPlays(fish, R.id.imageViewHinhAnh, R.id.imageViewPlayUs, R.id.imageViewHelp,
                "さかな", app.getResources().getIdentifier(word.GetCodeUs(), "raw", app.getPackageName()));

        ((Globals) app).AllTuVung.get(24).TE = "Ringo";
        query.setQuery("rIN", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ringo", text(row(list, 0), R.id.textViewTen));

        // Stars two words and lists the starred words after a relaunch. Unstarring くろ from a fresh
        // search screen then leaves only いちご, so a second toggle removes the star.
        toggleNote(search, "いちご");
        toggleNote(search, "くろ");
        assertEquals(Arrays.asList("いちご", "くろ"), notedAfterRelaunch());
        toggleNote(search(), "くろ");
        assertEquals(Arrays.asList("いちご"), notedAfterRelaunch());
    }

    /** Job 11: the picture grid defaults to animals; a tap shows the word with its meaning and sound; the topic dialog switches grids. */
    @Test
    public void picturesShowWordAndSwitchTopic() {
        topics();
        // With no topic extra, the picture grid shows the 24 animal words and the button label
        // names the topic.
        pImage pictures = Robolectric.buildActivity(pImage.class, new Intent(app, pImage.class)).setup().get();
        AdapterView<?> grid = pictures.findViewById(R.id.gridview);
        assertEquals(24, grid.getAdapter().getCount());
        assertEquals("Animals", text(pictures, R.id.bnt_pImage_Show));
        grid.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ねこ", text(dialog, R.id.textViewTen));
        assertEquals("cat", text(dialog, R.id.txtNghia));
        assertEquals(R.raw.ta46adc8046b62c923e4f85e33355fce197d, lastSound());

        // The second entry in the topic dialog switches the grid to 6 fruit words, whose first
        // picture is the apple.
        click(pictures, R.id.bnt_pImage_Show);
        AdapterView<?> topicGrid = (AdapterView<?>) find(ShadowDialog.getLatestDialog(), R.id.gridview);
        topicGrid.performItemClick(null, 1, 1);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Fruits", text(pictures, R.id.bnt_pImage_Show));
        grid.performItemClick(null, 0, 0);
        assertEquals("りんご", text(ShadowDialog.getLatestDialog(), R.id.textViewTen));
        assertEquals("apple", text(ShadowDialog.getLatestDialog(), R.id.txtNghia));
    }

    /** Rule: notes toggle into a sorted "2,7,15" file, and noted indexes come first, then the rest in order. */
    @Test
    public void notesFileAndNotedFirstOrder() throws Exception {
        myTool tool = new myTool(app);
        // Notes are added out of order (7, 15, 2) but stored sorted, and toggling 15 again removes
        // it. GetAIndexs returns the noted 2 and 7 first, then the remaining 1 and 3 in their
        // given order.
        for (int index : new int[] {7, 15, 2}) assertTrue(tool.WriteNotes(index, "topic"));
        assertEquals("2,7,15", read("topic.txt"));
        assertEquals(Arrays.asList(2, 7, 15), tool.GetNotes("topic"));
        tool.WriteNotes(15, "topic");
        assertEquals("2,7", read("topic.txt"));
        assertEquals(Arrays.asList(2, 7, 1, 3), tool.GetAIndexs("topic", new ArrayList<>(Arrays.asList(1, 2, 3, 7))));
    }

    /** Rule: go-to blocks of 20 with a partial last block. */
    @Test
    public void goToBlocks() {
        myTool tool = new myTool(app);
        // Blocks hold 20 words each: 45 words need 3 blocks (0, 1, 2) because the last block holds
        // only 5, while 40 fills exactly 2.
        assertEquals(Arrays.asList(0, 1, 2), tool.Get_List_Goto(45));
        assertEquals(Arrays.asList(0, 1), tool.Get_List_Goto(40));
    }

    /** Rule: picture and sound names come from CO; a short CO gives no name. */
    @Test
    public void pictureAndSoundNamesFromCode() {
        cTuVung word = new cTuVung();
        // A 36-character CO. Each getter drops characters 16–19, prefixes "ta" and adds a fixed
        // two-character piece: after the first 16 characters for the image, just before them for
        // the US sound, and after the first 10 for the UK sound. The 10-character CO below is too
        // short and gives "" for all three.
        word.CO = "abcdefghijklmnopQRST0123456789uvwxyz";
        assertEquals("taabcdefghijklmnop5b0123456789uvwxyz", word.GetCodeImage());
        assertEquals("taa6abcdefghijklmnop0123456789uvwxyz", word.GetCodeUs());
        assertEquals("taabcdefghij4dklmnop0123456789uvwxyz", word.GetCodeUk());
        word.CO = "abcdefghij";
        assertEquals("", word.GetCodeImage());
        assertEquals("", word.GetCodeUs());
        assertEquals("", word.GetCodeUk());
    }
}
