// Stand-in for Firebase Realtime Database (not served): what a reference's listener is told.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);
}
