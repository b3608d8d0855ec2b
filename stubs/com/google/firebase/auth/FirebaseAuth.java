// Stand-in for Firebase Auth's FirebaseAuth (not served here): holds the current user in memory.
// Nobody is signed in until a test calls signInForTest; signOut clears the user.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a user with the given display name and uid (for tests; there is no sign-in server). */
    public FirebaseUser signInForTest(String displayName, String uid) {
        currentUser = new FirebaseUser(displayName, uid);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
