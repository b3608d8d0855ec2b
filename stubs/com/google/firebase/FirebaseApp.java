// Stand-in for Firebase's FirebaseApp (not served here): initializeApp only hands back an app object;
// the database and auth stand-ins need no setup.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {}

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}
