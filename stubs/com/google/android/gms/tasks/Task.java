// Stand-in for gms tasks' Task (not served here): an already completed result; completion listeners
// are called at once, on the caller's thread.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public boolean isComplete() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs at once on this thread, while gms posts it to the main thread.
        listener.onComplete(this);
        return this;
    }
}
