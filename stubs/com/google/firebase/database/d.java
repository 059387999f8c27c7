package com.google.firebase.database;

/**
 * Stand-in for the remote realtime database (see {@link f}): a reference to one location of the
 * tree, optionally ordered by a child's value when it is read.
 */
public class d {
    private final f db;
    private final String path;
    private final String orderByChild;

    d(f db, String path, String orderByChild) {
        this.db = db;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /** The location at a path ("a" or "a/b/c") below this one. */
    public d a(String childPath) {
        return new d(db, f.join(path, childPath), null);
    }

    /** A new child location under a unique key; keys made later sort after earlier ones. */
    public d a() {
        return a(db.newKey());
    }

    /** This location read with its children ordered by the value of their child {@code child}. */
    public d b(String child) {
        return new d(db, path, child);
    }

    /**
     * Writes a value here, replacing what was there: a String, Number, Boolean, Map, or an object
     * mapped by its public fields and getters. null removes the location.
     */
    public void c(Object value) {
        db.set(path, value);
    }

    /** Calls the listener once, at once and on the calling thread, with a snapshot of this location. */
    public void a(m listener) {
        listener.onDataChange(new a(path.substring(path.lastIndexOf('/') + 1), db.get(path), orderByChild));
    }
}
