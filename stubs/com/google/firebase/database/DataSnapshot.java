/*
 * Only getKey, getValue and getChildren exist; the real snapshot also offers child, exists,
 * hasChild and getChildrenCount.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote realtime database (see {@link FirebaseDatabase}): a snapshot, an immutable copy of the
 * data at one location, taken when a listener is called.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    /** The last part of this location's path. */
    public String getKey() {
        return key;
    }

    /** The value: a String, Long, Double or Boolean, a HashMap of the children, or null. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** The value mapped onto a class by its public fields and setters; null when there is none. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.toObject(value, type);
    }

    /** The children, ordered by the query's child value (ties and no ordering: by key). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : FirebaseDatabase.sortedChildren((Map<String, Object>) value, orderByChild)) {
                children.add(new DataSnapshot(e.getKey(), e.getValue(), null));
            }
        }
        return children;
    }
}
