/*
 * Robolectric tests of the three word games, the cGame question window and the star bands of the
 * result dialog. Each game test saves English, opens a topic from the grid and presses one of the
 * word screen's three game buttons, following each started intent by its class name. The game's
 * words come from Globals.NhomTu, and a MediaPlayer create listener records every sound played.
 * Each game's correct and wrong totals are checked on screen and in the result dialog.
 */
package com.dortarix.japanese5000wordwithpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cGame;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_KetQua;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * The drawable that stars() counts as an earned star.
     */
    private static final int STAR = R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416;
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void reset() {
        Globals.NhomTus = null;
        Globals.NhomTu = null;
        Globals.CodeNgonNgu = null;
        FirebaseAuth.getInstance().signOut();
        // Every MediaPlayer the app creates adds its shadow here, so a test can read which raw
        // resource was loaded last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private static Activity follow(Activity from) throws Exception {
        // Builds whatever activity the last started intent names, looking up the class by its
        // component name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Activity openGame(String topic, int gameButton) throws Exception {
        MainActivity main = launch();
        new myTool(main).WriteNgonNgu("en");
        main.findViewById(R.id.bntStart).performClick();
        Activity topics = follow(main);
        GridView grid = topics.findViewById(R.id.gridview);
        int pos = 0;
        while (!Globals.NhomTus.get(pos).Code.equals(topic)) pos++;
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        Activity words = follow(topics);
        words.findViewById(gameButton).performClick();
        return follow(words);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertResult(String score, String counts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(score, ((TextView) dialog.findViewById(R.id.txtThongBaoDiem)).getText().toString());
        assertEquals(counts, ((TextView) dialog.findViewById(R.id.txtKetQua)).getText().toString());
    }

    /**
     * For each of the three star views, waits up to about a second of real time for a drawable,
     * then counts the stars whose bitmap equals STAR.
     */
    private static int stars(Dialog dialog) throws InterruptedException {
        int n = 0;
        for (int id : new int[]{R.id.imgSao1, R.id.imgSao2, R.id.imgSao3}) {
            ImageView star = dialog.findViewById(id);
            for (int i = 0; i < 100 && star.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            if (((BitmapDrawable) star.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(dialog.getContext().getResources(), STAR))) n++;
        }
        return n;
    }

    private static int resId(Activity a, String name, String type) {
        // Looks a resource up by name and type in this package. The lookup gives 0 when the name
        // is missing.
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    /** Game 1 job: translated meaning and four words, wrong first tap scores wrong, Next only after the right one, result, new game. */
    @Test
    public void game1ScoresRightFirstTapsAndShowsResult() throws Exception {
        MainActivity main = launch();
        // Every word's English meaning is set to "T " plus its Japanese word, so the meaning shown
        // identifies exactly one answer.
        for (cTuVung w : ((Globals) main.getApplication()).AllTuVung) new myTool(main).WriteNghia(w.CO, "en", "T " + w.TE);
        pGame1 game = (pGame1) openGame("animals0vocabulary", R.id.left_button);
        List<cTuVung> words = Globals.NhomTu.GetTuVungs();
        Button next = game.findViewById(R.id.imageButtonNext);
        Set<String> asked = new HashSet<>();
        // Animals has 24 words, and a game plays a window of 20, so there are 20 questions. Next
        // stays disabled, with its idle background, until the right answer is tapped.
        for (int q = 0; q < 20; q++) {
            assertEquals((q + 1) + "/20", text(game, R.id.textViewSoCauConLai));
            assertFalse(next.isEnabled());
            assertEquals(R.drawable.taec73e4150df3fb955b8d43983304dc2620, shadowOf(next.getBackground()).getCreatedFromResId());
            String meaning = text(game, R.id.txtDich);
            assertFalse(meaning.isEmpty());
            cTuVung right = words.stream().filter(w -> meaning.equals("T " + w.TE)).findFirst().get();
            asked.add(right.TE);
            Set<String> choices = new HashSet<>();
            Button rightButton = null, wrongButton = null;
            for (int id : new int[]{R.id.buttonDapAnA, R.id.buttonDapAnB, R.id.buttonDapAnC, R.id.buttonDapAnD}) {
                Button b = game.findViewById(id);
                choices.add(b.getText().toString());
                if (right.TE.equals(b.getText().toString())) rightButton = b;
                else wrongButton = b;
            }
            assertEquals(4, choices.size());
            assertNotNull(rightButton);
            // A wrong first tap leaves Next disabled. After 1.6 s and a looper idle, the same
            // question is still shown, and the tap still counts as wrong.
            if (q == 0) {
                wrongButton.performClick();
                assertFalse(next.isEnabled());
                Thread.sleep(1600);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(meaning, text(game, R.id.txtDich));
            }
            // The right tap shows the word's reading between slashes and enables Next, with a
            // different background.
            rightButton.performClick();
            assertEquals("/" + right.US + "/", text(game, R.id.textViewTen));
            assertTrue(next.isEnabled());
            assertEquals(R.drawable.ta804238c1a8cec8575b81a0f230276bbfe1, shadowOf(next.getBackground()).getCreatedFromResId());
            next.performClick();
        }
        // Twenty distinct words were asked. Only the first question's wrong tap counts, so the
        // totals are 19 right and 1 wrong, and at 10 points per right answer the score is 190.
        assertEquals(20, asked.size());
        assertEquals("19", text(game, R.id.txtTrue));
        assertEquals("1", text(game, R.id.txtFalse));
        assertResult("Your score : 190 Points", "True : 19 , Flase : 1");

        // New game sets both counts to zero and goes back to the first of 20 questions.
        game.findViewById(R.id.bntNewGame1).performClick();
        assertEquals("0", text(game, R.id.txtTrue));
        assertEquals("0", text(game, R.id.txtFalse));
        assertEquals("1/20", text(game, R.id.textViewSoCauConLai));
    }

    /** Game 2 job: the played word's picture scores, a wrong first tap scores wrong, the speaker replays the word. */
    @Test
    public void game2PicturesScoreAndSpeakerReplaysWord() throws Exception {
        // Fruits has 6 words, so the game has 6 questions. The word in play is the one whose raw
        // sound, looked up by GetCodeUs(), was loaded last.
        pGame2 game = (pGame2) openGame("fruits0vocabulary", R.id.center_button);
        List<cTuVung> words = Globals.NhomTu.GetTuVungs();
        Button next = game.findViewById(R.id.imageButtonNext);
        for (int q = 0; q < 6; q++) {
            assertEquals((q + 1) + "/6", text(game, R.id.textViewSoCauConLai));
            int sound = sounds.get(sounds.size() - 1).getSourceResId();
            cTuVung right = words.stream().filter(w -> resId(game, w.GetCodeUs(), "raw") == sound).findFirst().get();
            if (q == 0) {
                // The speaker loads the same sound again.
                game.findViewById(R.id.imageButtonDapAnDung).performClick();
                assertEquals(sound, sounds.get(sounds.size() - 1).getSourceResId());
            }
            // The four answer buttons show four different pictures. The right one carries the
            // word's image drawable.
            Set<Integer> pictures = new HashSet<>();
            Button rightButton = null, wrongButton = null;
            for (int id : new int[]{R.id.bntA, R.id.bntB, R.id.bntC, R.id.bntD}) {
                Button b = game.findViewById(id);
                int picture = shadowOf(b.getBackground()).getCreatedFromResId();
                pictures.add(picture);
                if (picture == resId(game, right.GetCodeImage(), "drawable")) rightButton = b;
                else wrongButton = b;
            }
            assertEquals(4, pictures.size());
            if (q == 1) {
                // A wrong tap turns that button red and leaves Next disabled.
                wrongButton.performClick();
                assertEquals(R.drawable.iconmaudo, shadowOf(wrongButton.getBackground()).getCreatedFromResId());
                assertFalse(next.isEnabled());
            }
            // The right tap labels its button with the word and its meaning on two lines, turns it
            // to the right-answer drawable and enables Next. The totals end at 5 right and 1
            // wrong.
            rightButton.performClick();
            assertFalse(right.Nghia.isEmpty());
            assertEquals(right.TE + "\n" + right.Nghia, rightButton.getText().toString());
            assertEquals(R.drawable.iconanhmauxanh, shadowOf(rightButton.getBackground()).getCreatedFromResId());
            assertTrue(next.isEnabled());
            next.performClick();
        }
        assertEquals("5", text(game, R.id.txtTrue));
        assertEquals("1", text(game, R.id.txtFalse));
        assertResult("Your score : 50 Points", "True : 5 , Flase : 1");
    }

    /** Game 3 job: typed word with outer spaces scores, a wrong one clears the field, skip counts wrong, result, new game. */
    @Test
    public void game3TypedWordsScoreSkipCountsWrong() throws Exception {
        // Colors has 6 words. txtUs shows the reading on its first line and the meaning on its
        // second, and the reading identifies the word.
        pGame3 game = (pGame3) openGame("colors0vocabulary", R.id.right_button);
        List<cTuVung> words = Globals.NhomTu.GetTuVungs();
        EditText input = game.findViewById(R.id.editTextTen);
        Button next = game.findViewById(R.id.imageButtonNext);
        for (int q = 0; q < 6; q++) {
            assertEquals((q + 1) + "/6", text(game, R.id.textViewSoCauConLai));
            String[] shown = text(game, R.id.txtUs).split("\n");
            cTuVung word = words.stream().filter(w -> w.US.equals(shown[0])).findFirst().get();
            assertFalse(shown[1].isEmpty());
            assertEquals(word.Nghia, shown[1]);
            if (q == 0) {
                // A wrong typed answer only clears the field and stays on question 1. It is not
                // counted as wrong: the single wrong in the totals comes from the skip.
                input.setText("xyz");
                next.performClick();
                assertEquals("", input.getText().toString());
                assertEquals("1/6", text(game, R.id.textViewSoCauConLai));
            }
            if (q == 1) {
                // Skip counts one wrong and moves to the next question without any typing.
                game.findViewById(R.id.bntBoQua).performClick();
                assertEquals("1", text(game, R.id.txtFalse));
                continue;
            }
            // The answer is accepted even when upper-cased and padded with spaces, so the check
            // ignores letter case and outer spaces.
            input.setText("  " + word.TE.toUpperCase() + " ");
            next.performClick();
        }
        assertEquals("5", text(game, R.id.txtTrue));
        // After the last question, Next and skip are both disabled. New game resets the counts,
        // goes back to question 1 and re-enables Next.
        assertFalse(next.isEnabled());
        assertFalse(game.findViewById(R.id.bntBoQua).isEnabled());
        assertResult("Your score : 50 Points", "True : 5 , Flase : 1");

        game.findViewById(R.id.bntNewGame3).performClick();
        assertEquals("0", text(game, R.id.txtTrue));
        assertEquals("0", text(game, R.id.txtFalse));
        assertEquals("1/6", text(game, R.id.textViewSoCauConLai));
        assertTrue(next.isEnabled());
    }

    /** cGame rule: a topic over 20 words plays a shuffled run of 20 consecutive words, the last word too, and leaves the topic's order; choices wrap past the window's end. */
    @Test
    public void gameWindowIsRunOfTwentyAndChoicesWrap() {
        MainActivity main = launch();
        Globals globals = (Globals) main.getApplicationContext();
        // The topic index ranges must be loaded before Get_TuVungs can slice a topic.
        globals.Index_NhomTus = new myTool(main).Get_Index_NhomTu();
        List<cTuVung> animals = globals.Get_TuVungs("animals0vocabulary");
        List<cTuVung> topic = new ArrayList<>(animals);
        boolean lastPlayed = false;
        // Over 100 games on the 24 animals, each game holds 20 words. The topic list keeps its
        // order, and the game's words match the set of the 20-word run starting at the lowest
        // index it contains, shuffled. That start can be 0 to 4, and lastPlayed requires the start
        // of 4, which includes the final word, at least once.
        for (int n = 0; n < 100; n++) {
            cGame game = new cGame(animals);
            assertEquals(20, game.Size);
            assertEquals(topic, animals);
            int start = topic.size();
            for (int i = 0; i < 20; i++) start = Math.min(start, topic.indexOf(game.GetTuVungDung(i)));
            assertEquals(new HashSet<>(topic.subList(start, start + 20)), new HashSet<>(game.TuVungs));
            assertNotEquals(topic.subList(start, start + 20), game.TuVungs);
            lastPlayed |= start == topic.size() - 20;
            // Choices wrap around the window: question 18 offers words 18, 19, 0 and 1 (positions
            // 18 to 21, taken modulo 20).
            assertEquals(new HashSet<>(Arrays.asList(game.GetTuVungDung(18), game.GetTuVungDung(19), game.GetTuVungDung(0), game.GetTuVungDung(1))),
                    new HashSet<>(game.GetListKetQua(18)));
        }
        assertTrue(lastPlayed);
    }

    /** Dia_KetQua rule: under 50% one star, 50-79% two, 80% and over three. */
    @Test
    public void resultStarsFollowScoreBands() throws Exception {
        MainActivity main = launch();
        // Pairs of score (out of 100) and expected stars, one case at each band edge: 49 gives 1,
        // 50 and 79 give 2, 80 gives 3.
        int[][] cases = {{49, 1}, {50, 2}, {79, 2}, {80, 3}};
        for (int[] c : cases) {
            new Dia_KetQua().showDialog(main, c[0], 100);
            assertEquals("score " + c[0], c[1], stars(ShadowDialog.getLatestDialog()));
        }
    }
}
