package com.google.firebase.database;

/**
 * Stand-in for the remote realtime database (see {@link f}): a single-value event listener,
 * called once by {@link d#a(m)} with the data under the watched reference.
 */
public interface m {
    void onDataChange(a dataSnapshot);

    /** Never called by the in-process stand-in, which has no permissions or network to fail. */
    void onCancelled(b databaseError);
}
