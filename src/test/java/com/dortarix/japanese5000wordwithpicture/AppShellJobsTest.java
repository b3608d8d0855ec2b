/*
 * Robolectric tests that drive the app's screens from the launcher onward: the language picker,
 * topic grid, settings and exit dialogs, daily reminder job, more-apps grid and remove-ads screen,
 * plus the helpers behind topic names, the settings file and vocabulary ranges. Each test starts
 * with the statics cleared by resetStatics. Most tests launch MainActivity, save a language
 * through myTool, click Start and build the next screen from the intent the shadow recorded. The
 * private helpers cover the steps that recur: reading a started intent, clicking on the topic
 * screen, rendering adapter rows, reading private files and switching every network on or off.
 */
package com.dortarix.japanese5000wordwithpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cSetting;
import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Job.Hen_Gio_JobService;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppShellJobsTest {
    /**
     * Toast the topic screen shows when the language or chat button is tapped while offline.
     */
    private static final String NO_NET = "Must connect to the network to change the language!";

    @Before
    public void resetStatics() {
        // These fields are static. Clearing them, and signing out, stops a topic list, current
        // topic, language code or signed-in user loaded by an earlier test from being reused by
        // the next one.
        Globals.NhomTus = null;
        Globals.NhomTu = null;
        Globals.CodeNgonNgu = null;
        FirebaseAuth.getInstance().signOut();
    }

    private static MainActivity launch() {
        // MAIN plus LAUNCHER is the intent the home screen sends. setup() runs create, start and
        // resume, so the Start button is live when the method returns.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static ActivityController<pChuDe> topics(String language) {
        MainActivity main = launch();
        // The language is written before Start is clicked, so the saved code is already on disk
        // when pChuDe is built from the intent MainActivity started.
        new myTool(main).WriteNgonNgu(language);
        main.findViewById(R.id.bntStart).performClick();
        return Robolectric.buildActivity(pChuDe.class, next(main)).setup();
    }

    private static Intent next(Activity activity) {
        // The shadow hands out each started intent once and returns null when none is pending.
        // Tests use that null to show that a tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(ActivityController<pChuDe> topics, int id) {
        topics.get().findViewById(id).performClick();
        Intent started = next(topics.get());
        // Pausing and resuming puts the topic screen back in front, so the next click runs against
        // a resumed activity. The return value is null when the click started nothing.
        topics.pause().resume();
        return started;
    }

    private static ComponentName screen(Class<?> cls) {
        return new ComponentName(RuntimeEnvironment.getApplication(), cls);
    }

    private static View row(AbsListView list, int position) {
        // Asks the adapter for a fresh row with no recycled view, so rows can be inspected without
        // a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(AbsListView list, int position) {
        // Passes the position as the row id as well, the same way a user tap on an array-backed
        // list or grid would.
        list.performItemClick(row(list, position), position, position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String read(Context context, String name) throws IOException {
        // Reads a whole private app file as UTF-8. The app keeps the language code in myFile.txt
        // and the settings in mySetting.txt.
        try (FileInputStream in = context.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean shows(ImageView image, Bitmap expected) {
        // True only when the view holds a BitmapDrawable whose pixels equal expected. A
        // placeholder or any other drawable type gives false.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(expected);
    }

    private static void network(Context context, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Every network the manager reports is rewritten as connected or disconnected, so the
        // app's connectivity check sees the whole device as online or offline.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, state));
        }
    }

    /** Job 2: a tap saves the language and toasts its name; the arrow needs a saved language. */
    @Test
    public void languageTapSavesCodeAndArrowNeedsOne() throws IOException {
        MainActivity main = launch();
        // No language has been saved in this test, and the intent Start produces is used to build
        // the language picker.
        main.findViewById(R.id.bntStart).performClick();
        pNgonNgu activity = Robolectric.buildActivity(pNgonNgu.class, next(main)).setup().get();
        ListView list = activity.findViewById(R.id.listViewNgonNgu);
        // populateItems lays the rows out, so getChildAt returns real row views instead of null.
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        assertEquals("Español", text(list.getChildAt(2).findViewById(R.id.txtName)));
        assertEquals("Spanish", text(list.getChildAt(2).findViewById(R.id.txtNameEn)));

        View arrow = activity.findViewById(R.id.imageButtonTrangNgonNgu);
        // With no language chosen, the arrow only toasts. It starts nothing and stays enabled, so
        // the user can try again.
        arrow.performClick();
        assertEquals("Please Select Your Language!", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        assertTrue(arrow.isEnabled());

        // Each tap overwrites the saved code: tapping Spanish then Vietnamese leaves "vi" in
        // myFile.txt.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("Español", ShadowToast.getTextOfLatestToast());
        assertEquals("es", read(activity, "myFile.txt"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("Tiếng Việt", ShadowToast.getTextOfLatestToast());
        assertEquals("vi", read(activity, "myFile.txt"));

        // Once a code is saved, the same arrow opens the topic screen.
        arrow.performClick();
        assertEquals(screen(pChuDe.class), next(activity).getComponent());
    }

    /** Job 3: topics named in the saved language, with pictures and meanings; a tap opens the study screen. */
    @Test
    public void topicsShowInSavedLanguageAndOpenStudy() throws InterruptedException {
        // With Vietnamese saved, the topic names and word meanings both come back in Vietnamese.
        pChuDe activity = topics("vi").get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        View first = row(grid, 0);
        assertEquals("Động vật", text(first.findViewById(R.id.txtTenNTV)));
        assertEquals("Màu sắc", text(row(grid, 2).findViewById(R.id.txtTenNTV)));
        ImageView picture = first.findViewById(R.id.picture);
        Bitmap animals = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chude_animals);
        // The topic picture arrives asynchronously. The loop polls up to 100 times, sleeping 10 ms
        // of real time and advancing the main looper 100 ms each round so a posted result gets
        // delivered. That is at most about a second of real time.
        for (int i = 0; i < 100 && !shows(picture, animals); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(picture, animals));
        // Loading the grid also fills the static topic list with the meanings in the saved
        // language.
        assertEquals("con chó", Globals.NhomTus.get(0).GetNgias().get(0));
        assertEquals("quả táo", Globals.NhomTus.get(1).GetNgias().get(0));

        // Tapping the second topic sends its code to the study screen as the Chu_De extra.
        tap(grid, 1);
        Intent study = next(activity);
        assertEquals(screen(pTuVung.class), study.getComponent());
        assertEquals("fruits0vocabulary", study.getStringExtra("Chu_De"));
    }

    /** Job 3: the topic screen's buttons open their screens; language and chat need the network. */
    @Test
    public void topicButtonsOpenTheirScreens() {
        ActivityController<pChuDe> topics = topics("en");
        pChuDe activity = topics.get();
        // While offline, both the language and chat buttons start nothing and toast NO_NET. The
        // toast is reset between them, so the second check proves the chat button raised its own
        // toast.
        network(activity, false);
        assertNull(click(topics, R.id.bntChonNgonNgu));
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(click(topics, R.id.bntHome));
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());

        network(activity, true);
        Intent language = click(topics, R.id.bntChonNgonNgu);
        assertEquals(screen(pNgonNgu.class), language.getComponent());
        // Online, the language picker opens with NO_HISTORY, so it leaves no back-stack entry once
        // the user moves on.
        assertTrue((language.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertEquals(screen(pChat.class), click(topics, R.id.bntHome).getComponent());

        // Share goes through a system chooser whose wrapped ACTION_SEND carries the promotional
        // text.
        Intent chooser = click(topics, R.id.imgbntShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Free Apps to Learn "));
        // Rate opens the store's market: URI for this app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), click(topics, R.id.imgbntRate).getDataString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButtonMuaQuangCao).getVisibility());
        assertEquals(screen(pMuaQC.class), click(topics, R.id.imageButtonMuaQuangCao).getComponent());
        assertEquals(screen(pSearch.class), click(topics, R.id.bntSearch).getComponent());
        Intent pictures = click(topics, R.id.bntSearch2);
        assertEquals(screen(pImage.class), pictures.getComponent());
        // No topic has been tapped, and the picture search still receives the first topic's code,
        // animals.
        assertEquals("animals0vocabulary", pictures.getStringExtra("Chu_De"));
        assertEquals(screen(pMoreApp.class), click(topics, R.id.button5).getComponent());
    }

    /** Job 15: each settings tap is saved at once; random on makes the study screen shuffle. */
    @Test
    public void settingsSaveAtOnceAndRandomShufflesStudy() throws IOException {
        pChuDe activity = topics("en").get();
        activity.findViewById(R.id.imgSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Setting!", text(dialog.findViewById(R.id.textViewTen)));
        // The settings file already holds the defaults "1,1,1". Every tap below is written at
        // once, with no save step.
        assertEquals("1,1,1", read(activity, "mySetting.txt"));
        dialog.findViewById(R.id.imageButtonPlayAmThanh).performClick();
        assertEquals("0,1,1", read(activity, "mySetting.txt"));
        // The random button flips the third field. "0" there means random is on, as
        // settingsFileKeepsRandomInverted shows.
        dialog.findViewById(R.id.imageButtonPhatRanDom).performClick();
        assertEquals("0,1,0", read(activity, "mySetting.txt"));
        dialog.findViewById(R.id.buttonReset).performClick();
        assertEquals("1,1,1", read(activity, "mySetting.txt"));
        // Reset puts back "1,1,1". Turning random on afterwards leaves "1,1,0", the state the
        // study screen below reads.
        dialog.findViewById(R.id.imageButtonPhatRanDom).performClick();
        assertEquals("1,1,0", read(activity, "mySetting.txt"));
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertFalse(dialog.isShowing());

        tap(activity.findViewById(R.id.gridview), 0);
        pTuVung study = Robolectric.buildActivity(pTuVung.class, next(activity)).setup().get();
        List<String> shown = new ArrayList<>();
        List<String> natural = new ArrayList<>();
        // The animals topic has 24 words (fruits begin at search index 24 in
        // topicRangesAndMeanings), so 24 Next taps walk it once. The first 24 entries of AllTuVung
        // give its unshuffled order.
        for (int i = 0; i < 24; i++) {
            shown.add(text(study.findViewById(R.id.textViewTenNew)));
            natural.add(((Globals) study.getApplication()).AllTuVung.get(i).TE);
            study.findViewById(R.id.imageButtonNext).performClick();
        }
        // The shown order differs from the natural one, but both sorted lists are equal, so the
        // shuffle shows the same words once each.
        assertNotEquals(natural, shown);
        Collections.sort(shown);
        Collections.sort(natural);
        assertEquals(natural, shown);
    }

    /** Job 16: back on the topic screen opens the exit dialog with share, store, more apps, shortcut, home, cancel. */
    @Test
    public void exitDialogActions() {
        pChuDe activity = topics("en").get();
        // Back does not leave the topic screen; it opens the exit dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The view with the imgClickRate id shares: it starts a chooser wrapping an ACTION_SEND
        // with the promotional text.
        dialog.findViewById(R.id.imgClickRate).performClick();
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Free Mobile Apps to Help You Learn "));

        String page = "details?id=" + activity.getPackageName();
        // The view with the imgClickShare id opens the store's market: link for this package.
        dialog.findViewById(R.id.imgClickShare).performClick();
        assertEquals("market://" + page, next(activity).getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the http store page is registered, to a made-up browser,
        // so the market link fails and the click must fall back to the web URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.imgClickShare).performClick();
        assertEquals(web.getDataString(), next(activity).getDataString());
        // Resolution checking is switched off again, so the remaining clicks are not subject to
        // it.
        shadowOf(activity.getApplication()).checkActivities(false);

        dialog.findViewById(R.id.bntMoreApp).performClick();
        assertEquals(screen(pMoreApp.class), next(activity).getComponent());
        // button12 pins exactly one launcher shortcut, labelled with the saved language (English
        // here).
        dialog.findViewById(R.id.button12).performClick();
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Vocabulary English", pinned.get(0).getShortLabel().toString());
        // button17 sends the user to the home screen through MAIN with the HOME category.
        dialog.findViewById(R.id.button17).performClick();
        Intent home = next(activity);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String runReminder() throws InterruptedException {
        // The job service is started with null parameters, and onStartJob must return true,
        // meaning the work goes on after the call. The loop waits up to about 5 s (500 × 10 ms)
        // for jobFinished, then returns the text of notification id 1.
        Hen_Gio_JobService service = Robolectric.buildService(Hen_Gio_JobService.class).create().get();
        assertTrue(service.onStartJob(null));
        ShadowJobService job = Shadow.extract(service);
        for (int i = 0; i < 500 && !job.getIsJobFinished(); i++) {
            Thread.sleep(10);
        }
        assertTrue(job.getIsJobFinished());
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        return shadowOf(shadowOf(manager).getNotification(1)).getContentText().toString();
    }

    /** Job 17: the daily job posts the learned-word count, or the greeting when nothing is counted. */
    @Test
    public void dailyReminderPostsLearnedCount() throws InterruptedException {
        // With no count file the job posts the greeting. A saved count of 37 gives the
        // learned-words message, and an empty count is treated as no count.
        assertEquals("We are happy to be able to accompany you.", runReminder());
        new myTool(RuntimeEnvironment.getApplication()).writeText("dem_tu_vung_da_hoc", "37");
        assertEquals("You have learned 37 new words.", runReminder());
        new myTool(RuntimeEnvironment.getApplication()).writeText("dem_tu_vung_da_hoc", "");
        assertEquals("We are happy to be able to accompany you.", runReminder());
    }

    /** Job 12: the more-apps grid lists raw/more_apps and a tap opens that app's store link. */
    @Test
    public void moreAppsTapOpensStoreLink() {
        ActivityController<pChuDe> topics = topics("en");
        // The more-apps screen is built from the intent that button5 started on the topic screen.
        pMoreApp activity = Robolectric.buildActivity(pMoreApp.class, click(topics, R.id.button5)).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Each grid row opens its own https Play Store link: row 1 and row 0 open different apps.
        tap(grid, 1);
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vocabularychinese", store.getDataString());
        tap(grid, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vocabularykorean", next(activity).getDataString());
    }

    /** Job 13: remove-ads texts in the saved language; Buy with billing unpaid buys nothing; a purchase toasts and closes. */
    @Test
    public void removeAdsTextsBuyAndPurchase() {
        // Spanish is saved, so all four remove-ads lines appear in Spanish.
        ActivityController<pChuDe> topics = topics("es");
        pMuaQC activity = Robolectric.buildActivity(pMuaQC.class, click(topics, R.id.imageButtonMuaQuangCao)).setup().get();
        assertEquals("Pago único", text(activity.findViewById(R.id.bntThongBao1)));
        assertEquals("Quitar todos los anuncios", text(activity.findViewById(R.id.bntThongBao2)));
        assertEquals("Aprende más rápido, sin anuncios", text(activity.findViewById(R.id.bntThongBao3)));
        assertEquals("Apoya la aplicación", text(activity.findViewById(R.id.bntThongBao4)));

        // While billing has not completed, Buy starts nothing, shows no toast and keeps the screen
        // open.
        activity.findViewById(R.id.bntBuyNow).performClick();
        assertNull(next(activity));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The purchase callback for the remove-ads product id, with null details, toasts success
        // and finishes the screen.
        activity.onProductPurchased("com.japanese.japanese5000.removeads", null);
        assertEquals("Remove ads success!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Rule: the random flag is stored inverted; a missing file is written with defaults, a bad one read as defaults unsaved. */
    @Test
    public void settingsFileKeepsRandomInverted() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh context has no settings file. The constructor writes the defaults "1,1,1", where
        // a third field of "1" means random is off.
        cSetting fresh = new cSetting(context);
        assertFalse(fresh.isPlayRandom);
        assertEquals("1,1,1", read(context, "mySetting.txt"));
        myTool tool = new myTool(context);
        // "0,1,0" reads back as sound off and random on: the third field is inverted.
        tool.writeText("mySetting", "0,1,0");
        cSetting saved = new cSetting(context);
        assertTrue(saved.isPlayRandom);
        assertFalse(saved.isPlaySound);
        // A malformed "x" is read as the defaults but is not overwritten: the file still holds
        // "x".
        tool.writeText("mySetting", "x");
        cSetting broken = new cSetting(context);
        assertTrue(broken.isPlaySound);
        assertTrue(broken.isPlayUs);
        assertFalse(broken.isPlayRandom);
        assertEquals("x", read(context, "mySetting.txt"));
    }

    /** Rule: topic names follow the saved language, English when none is saved. */
    @Test
    public void topicNamesFollowSavedLanguage() {
        myTool tool = new myTool(RuntimeEnvironment.getApplication());
        // With no language saved, the names are English. Each topic carries a code such as
        // "fruits0vocabulary" and a drawable name such as "chude_fruits".
        List<cNhomTu> english = tool.GetNhomTus();
        assertEquals(Arrays.asList("Animals", "Fruits", "Colors"),
                Arrays.asList(english.get(0).Name, english.get(1).Name, english.get(2).Name));
        assertEquals("fruits0vocabulary", english.get(1).Code);
        assertEquals("chude_fruits", english.get(1).DrawableId);
        // GetNhomTus reads the saved language on each call, so the same tool returns Spanish names
        // after WriteNgonNgu("es").
        tool.WriteNgonNgu("es");
        assertEquals("Animales", tool.GetNhomTus().get(0).Name);
    }

    /** Rule: topic ranges give [Min,Max) with local indexes; meanings apply only with exactly Max-Min+1 entries. */
    @Test
    public void topicRangesAndMeanings() {
        pChuDe activity = topics("en").get();
        Globals globals = (Globals) activity.getApplication();
        // The fruits range holds 6 words with indexes local to the topic (0 to 5). An unknown code
        // gives null, not an empty list.
        List<cTuVung> fruits = globals.Get_TuVungs("fruits0vocabulary");
        assertEquals(6, fruits.size());
        assertEquals("りんご", fruits.get(0).TE);
        assertEquals(0, fruits.get(0).Index);
        assertEquals("すいか", fruits.get(5).TE);
        assertEquals(5, fruits.get(5).Index);
        assertNull(globals.Get_TuVungs("nope"));

        // The search list joins all 36 words. Fruits start at position 24, and their Index starts
        // again from 0.
        List<cTuVung> all = globals.Get_TuVungs_Search();
        assertEquals(36, all.size());
        assertEquals("dog", all.get(0).Nghia);
        assertEquals("apple", all.get(24).Nghia);
        assertEquals(0, all.get(24).Index);

        // The fruits range spans 6 words, so Max-Min+1 is 7. Six meanings do not match that count,
        // so they are not applied and fruit meanings come back blank. The animals topic keeps its
        // own meanings, "whale" at 23 among them.
        Globals.NhomTus.get(1).SetNgias(Arrays.asList("a", "b", "c", "d", "e", "f"));
        all = globals.Get_TuVungs_Search();
        assertEquals("", all.get(24).Nghia);
        assertEquals("whale", all.get(23).Nghia);
    }
}
