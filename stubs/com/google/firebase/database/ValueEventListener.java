// Stand-in for Firebase Realtime Database's ValueEventListener (not served here): told the value at a
// query's path at once and after every change to it.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
