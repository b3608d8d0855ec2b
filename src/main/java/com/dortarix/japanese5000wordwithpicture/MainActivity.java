/*
 * Entry screen: it loads the whole vocabulary into the shared Globals, registers a daily
 * background job, and routes the start button either to language choice or to the topic list.
 * onCreate casts the application context to Globals, so the manifest's application class has to be
 * Globals or the cast throws. LoadListTuVung stores the list straight into AllTuVung and bypasses
 * Set_All_TuVung, so a null result stays null and later Get_TuVungs calls return null. scheduleJob
 * and cancelJob share the job ID 100.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dortarix.japanese5000wordwithpicture.BaoMat.myApp;
import com.dortarix.japanese5000wordwithpicture.Class.cTuVung;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Job.Hen_Gio_JobService;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;

import java.util.List;
import java.util.UUID;

public class MainActivity extends AppCompatActivity  {
    private Button bntStart;
    private myTool tantool;
    // Tag for logging.
    private static final String TAG = "Hen_Gio_Thong_Bao";
    private Globals globals;


    /**
     * Asks the launcher to pin a shortcut that reopens this activity, and does nothing where
     * pinning is unsupported. The random UUID id means each tap requests a distinct shortcut
     * rather than updating one.
     */
    private void Add_ShortCut(){
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            //Adding shortcut for MainActivity
            //on Home screen
            Intent shortcutInfo = new Intent(this, MainActivity.class);
            shortcutInfo.setAction(Intent.ACTION_MAIN);


            ShortcutInfoCompat pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(this, UUID.randomUUID().toString())
                            .setShortLabel("Vocabulary Japanese")
                            .setLongLabel("Vocabulary Japanese")
                            .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                            .setIntent(shortcutInfo)
                            .build();

            ShortcutManagerCompat.requestPinShortcut(this, pinShortcutInfo, null);
        }
    }

    /**
     * Back is ignored on this screen, so pressing it neither finishes the activity nor leaves the
     * app.
     */
    @Override
    public void onBackPressed(){
        //nothing
    }




    private void topChuDe() {
try{
        Intent myIntent = new Intent(MainActivity.this, pChuDe.class);

        // NEW_TASK with CLEAR_TASK starts pChuDe in a fresh task and removes this activity, so
        // back from the topic list cannot return here. Any exception from starting it is
        // swallowed.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
    }catch (Exception ex){}
    }

    private void topNgonNgu() {
        try{
        Intent myIntent = new Intent(MainActivity.this, pNgonNgu.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        }catch (Exception ex){}
    }
    /**
     * Requires API 21 because scheduleJob uses JobScheduler.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        globals=(Globals)getApplicationContext();
        myTool startTool = new myTool(getApplicationContext());

        myApp tanmyapp=new myApp(this);
        tanmyapp.CheckMyApp();
        tantool = new myTool(this);
        ImageView imageView=findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_ShortCut();
            }
        });

        this.bntStart = findViewById(R.id.bntStart);

        this.bntStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no language code is saved yet, the language must be chosen first; otherwise
                // the user goes straight to the topic list.
                if (startTool.GetCodeNgonNgu()==null){
                    topNgonNgu();
                }
                else{
                    topChuDe();
                }
            }
        });
        QuangCao quangCao=new QuangCao(MainActivity.this);
        quangCao.Show_Full_Ads();

        // Register the daily job with the Job Scheduler.
        scheduleJob();
        //khởi tạo tất cả các từ vựng
        LoadListTuVung();
    }

    public void LoadListTuVung(){
        List<cTuVung> tuVungs=tantool.GetTuVungs("cloneappjson");
        globals.AllTuVung=tuVungs;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void cancelJob(View view) {
        // Cancel the scheduled job.
        JobScheduler jobScheduler =
                (JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Must match JOB_ID in scheduleJob, or a different job would be cancelled.
        jobScheduler.cancel(100);
        Log.d(TAG, "Job cancel");

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void scheduleJob() {
        // service that we want to use as the job with the scheduler.
        ComponentName componentName =
                new ComponentName(this, Hen_Gio_JobService.class);
          // Job ID of the service. This is a unique integer you provide for each job.
        final int JOB_ID = 100;

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName);
        builder.setRequiresCharging(false);
        // Persisted jobs survive a device reboot. Scheduling again with the same ID replaces the
        // earlier job instead of adding a second one, so running onCreate repeatedly keeps a
        // single job.
        builder.setPersisted(true);
        //Build cho mỗi ngày 1 lần.(86400 giây)
        builder.setPeriodic(24*60*60*1000);
        JobInfo myJobInfo = builder.build();
        // Schedule the job and log the result
        JobScheduler jobScheduler = (JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int resultCode = jobScheduler.schedule(myJobInfo);
        if (resultCode == JobScheduler.RESULT_SUCCESS) {
            // we've finished scheduling the job
            Log.d(TAG,"JobScheduler finish");
        } else {
            Log.d(TAG, "JobScheduler failed");
        }
    }

}
