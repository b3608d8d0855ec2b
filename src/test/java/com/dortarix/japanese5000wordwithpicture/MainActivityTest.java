/*
 * Launches MainActivity the way a home screen would and checks its start-up effects: the words
 * loaded into the Globals application, a pending job with id 100, a pinned shortcut after the
 * picture tap, and where Start routes. The two Start clicks must stay in this order, because the
 * first one has to run before myTool writes a language so that it sees the screen's state with no
 * language saved.
 */
package com.dortarix.japanese5000wordwithpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Job.Hen_Gio_JobService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher sends, so the activity starts as
     * if opened from the home screen.
     */
    private static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /** Launch job: words load, the daily job is scheduled, the picture pins a shortcut, Start routes by the saved language. */
    @Test
    public void launchStartsAndStartOpensLanguageThenTopics() {
        // setup() drives create, start, resume and visible, so loading and job scheduling have
        // already run when get() returns.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
        MainActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        // The cast needs the application class to be Globals, and the test expects the loaded list
        // to hold 36 words, with いぬ first.
        Globals globals = (Globals) activity.getApplicationContext();
        assertEquals(36, globals.AllTuVung.size());
        assertEquals("いぬ", globals.AllTuVung.get(0).TE);

        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(100);
        assertNotNull(job);
        assertEquals(new ComponentName(activity, Hen_Gio_JobService.class), job.getService());

        activity.findViewById(R.id.imageView).performClick();
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Vocabulary Japanese", pinned.get(0).getShortLabel().toString());

        activity.findViewById(R.id.bntStart).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the second click.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, pNgonNgu.class), first.getComponent());

        new myTool(activity).WriteNgonNgu("vi");
        activity.findViewById(R.id.bntStart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, pChuDe.class), next.getComponent());
        // A non-zero AND means FLAG_ACTIVITY_CLEAR_TASK was set, so the topics screen replaces the
        // back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
