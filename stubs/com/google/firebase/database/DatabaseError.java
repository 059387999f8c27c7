package com.google.firebase.database;

/**
 * Stand-in for the remote realtime database (see {@link FirebaseDatabase}): the error handed to
 * {@link ValueEventListener#onCancelled(DatabaseError)}. The in-process tree never cancels a read, so none is ever made.
 */
public final class DatabaseError {
    /**
     * Lacks the real getCode and getMessage.
     */
    private DatabaseError() {
    }
}
