package com.google.firebase.database;

/**
 * Stand-in for the remote realtime database (see {@link f}): the error handed to
 * {@link m#onCancelled(b)}. The in-process tree never cancels a read, so none is ever made.
 */
public final class b {
    private b() {
    }
}
