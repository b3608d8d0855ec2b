// Stand-in for Firebase Auth's FirebaseUser (not served here): a signed-in user's name and id.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String displayName;
    private final String uid;

    FirebaseUser(String displayName, String uid) {
        this.displayName = displayName;
        this.uid = uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUid() {
        return uid;
    }
}
