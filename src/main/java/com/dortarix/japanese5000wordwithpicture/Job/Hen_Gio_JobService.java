package com.dortarix.japanese5000wordwithpicture.Job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.dortarix.japanese5000wordwithpicture.Nofication.Nofication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Hen_Gio_JobService extends JobService {
    private static final String TAG = "Hen_Gio_Thong_Bao";
    private boolean job_cancelled = false;

    /**
     * File reading and posting the notification run on a new thread, because onStartJob runs on
     * the main thread.
     */
    private void doBackgroundWork(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "do backgroung");
                int sodem = Get_Number_Learn();

                Nofication nofication = new Nofication(getApplicationContext());
                nofication.Show_Dem_Hoc_TuVung(sodem);
                // Reports the job done without asking for a reschedule.
                jobFinished(params, false);
            }
        }).start();

    }

    /**
     * Reads the saved count of learned words from the app's private file; a missing or unreadable
     * file gives 0.
     */
    public int Get_Number_Learn() {
        try {
            // Lấy số đếm tư vựng đã học
            FileInputStream inputStream = getApplicationContext().openFileInput("dem_tu_vung_da_hoc.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            char[] input = new char[1024];
            int charRead;
            String strValue = null;

            // Only the last chunk read is kept, so the file is expected to hold one short number.
            while ((charRead = inputStreamReader.read(input)) > 0) {
                strValue = String.copyValueOf(input, 0, charRead);
                input = new char[1024];
            }
            inputStreamReader.close();
            // An empty file leaves strValue null, and non-numeric text also makes parseInt throw a
            // NumberFormatException; both give 0 like a missing file.
            return Integer.parseInt(strValue);
        } catch (IOException | NumberFormatException ignored) {
        }
        return 0;
    }


    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.d(TAG, "job started");
        doBackgroundWork(params);
        // True tells the system the work goes on in the background until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        job_cancelled = true;
        Log.d(TAG, "Job cancell before completion");
        // True asks the system to reschedule the job when it is stopped early.
        return true;
    }
}
