// Stand-in for gms tasks' OnCompleteListener (not served here): called when a Task completes.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
