package com.google.firebase.database;

/**
 * Stand-in for the remote realtime database (see {@link FirebaseDatabase}): a reference to one location of the
 * tree, optionally ordered by a child's value when it is read.
 */
public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;
    private final String orderByChild;

    DatabaseReference(FirebaseDatabase db, String path, String orderByChild) {
        this.db = db;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /** The location at a path ("a" or "a/b/c") below this one. */
    public DatabaseReference child(String childPath) {
        // Keys are not checked for the characters the real database rejects.
        return new DatabaseReference(db, FirebaseDatabase.join(path, childPath), null);
    }

    /** A new child location under a unique key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        return child(db.newKey());
    }

    /** This location read with its children ordered by the value of their child {@code child}. */
    public DatabaseReference orderByChild(String child) {
        // Returns a reference here, where the real method returns a Query.
        return new DatabaseReference(db, path, child);
    }

    /**
     * Writes a value here, replacing what was there: a String, Number, Boolean, Map, or an object
     * mapped by its public fields and getters. null removes the location.
     */
    public void setValue(Object value) {
        db.set(path, value);
    }

    /** Calls the listener once, at once and on the calling thread, with a snapshot of this location. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), db.get(path), orderByChild));
    }
}
