// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a writable path in a
// FirebaseDatabase stand-in's in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public class DatabaseReference extends Query {
    private static long lastPushTime;
    private static int pushCounter;

    DatabaseReference(FirebaseDatabase db, String[] path) {
        super(db, path, 0);
    }

    /** A child reference; the path may hold several '/'-separated segments. */
    public DatabaseReference child(String pathString) {
        String[] more = Arrays.stream(pathString.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        if (more.length == 0) throw new IllegalArgumentException("Empty child path");
        String[] full = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, full, path.length, more.length);
        return new DatabaseReference(db, full);
    }

    /** A child with a new unique key; keys sort in creation order. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    private static synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        // Firebase keys mix time with random characters; here time 5 and counter 2 give
        // -0000000000005000002.
        return String.format("-%013d%06d", now, pushCounter);
    }

    /** Replaces the value here (null removes it) and tells the listeners whose value changed. */
    public Task<Void> setValue(Object value) {
        db.write(path, FirebaseDatabase.toStored(value));
        return Task.forResult(null);
    }
}
