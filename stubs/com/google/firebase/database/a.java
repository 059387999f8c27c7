package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote realtime database (see {@link f}): a snapshot, an immutable copy of the
 * data at one location, taken when a listener is called.
 */
public class a {
    private final String key;
    private final Object value;
    private final String orderByChild;

    a(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    /** The last part of this location's path. */
    public String c() {
        return key;
    }

    /** The value: a String, Long, Double or Boolean, a HashMap of the children, or null. */
    public Object a() {
        return f.copy(value);
    }

    /** The value mapped onto a class by its public fields and setters; null when there is none. */
    public <T> T a(Class<T> type) {
        return value == null ? null : f.toObject(value, type);
    }

    /** The children, ordered by the query's child value (ties and no ordering: by key). */
    public Iterable<a> d() {
        List<a> children = new ArrayList<a>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : f.sortedChildren((Map<String, Object>) value, orderByChild)) {
                children.add(new a(e.getKey(), e.getValue(), null));
            }
        }
        return children;
    }
}
