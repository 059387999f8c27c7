package com.google.firebase.database;

/**
 * Stand-in for the remote realtime database (see {@link FirebaseDatabase}): a single-value event listener,
 * called once by {@link DatabaseReference#addListenerForSingleValueEvent(ValueEventListener)} with the data under the watched reference.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    /** Never called by the in-process stand-in, which has no permissions or network to fail. */
    void onCancelled(DatabaseError databaseError);
}
