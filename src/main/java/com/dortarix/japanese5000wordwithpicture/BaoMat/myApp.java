package com.dortarix.japanese5000wordwithpicture.BaoMat;

import android.app.Activity;

/**
 * The app's own check that the running app is this app: under any other package name the screen
 * is closed.
 */
public class myApp {
    private static final String PACKAGE_NAME = "com.dortarix.japanese5000wordwithpicture";
    private final Activity activity;

    public myApp(Activity activity) {
        this.activity = activity;
    }

    /**
     * Finishing does not stop the caller's code, so a false result is the caller's signal to
     * return.
     */
    public boolean CheckMyApp() {
        if (PACKAGE_NAME.equals(activity.getPackageName())) return true;
        activity.finish();
        return false;
    }
}
