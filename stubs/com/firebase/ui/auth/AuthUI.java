// Stand-in for FirebaseUI's AuthUI (not served here): builds a plain sign-in intent (no sign-in screen
// answers it here) and signs out through the FirebaseAuth stand-in.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {}

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        // Already complete here, whereas FirebaseUI's signOut returns a task that completes later.
        return Task.forResult(null);
    }

    public static final class SignInIntentBuilder {
        private boolean smartLockEnabled = true;

        SignInIntentBuilder() {}

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLockEnabled = enabled;
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN).putExtra("smartLockEnabled", smartLockEnabled);
        }
    }
}
