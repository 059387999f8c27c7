package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote realtime database: one process-wide in-memory tree (the real service is a
 * remote server, not rebuilt here). Locations are "/"-separated paths of keys; a location holds a
 * String, Long, Double or Boolean leaf, or a map of children. Objects are written as maps of their
 * public fields and getters, and read back through public fields and setters (property names as in
 * getKEY_NAME/setKEY_NAME -> "KEY_NAME", getAppName -> "appName"). Writes apply at once; a
 * single-value listener is called at once, on the calling thread, with a copy of the data, so a
 * service's worker thread or a test sees every change made before its read.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final HashMap<String, Object> root = new HashMap<String, Object>();
    private long lastKey = System.currentTimeMillis() * 1000;

    private FirebaseDatabase() {
    }

    /** The process-wide database. */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The location at a "/"-separated path from the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path), null);
    }

    synchronized String newKey() {
        // The key is a dash and the counter padded to 17 digits, unlike the real 20-character push
        // IDs; a counter at 1000 gives "-00000000000001001".
        return String.format("-%017d", ++lastKey);
    }

    static String join(String base, String child) {
        StringBuilder path = new StringBuilder(base);
        for (String part : child.split("/")) {
            if (part.length() > 0) {
                path.append(path.length() > 0 ? "/" : "").append(part);
            }
        }
        return path.toString();
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (key.length() == 0) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    synchronized void set(String path, Object value) {
        Object tree = toTree(value);
        String[] keys = path.split("/");
        List<Map<String, Object>> parents = new ArrayList<Map<String, Object>>();
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            parents.add(node);
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (tree == null) {
            node.remove(keys[keys.length - 1]);
            // Removing the last child removes its parents that are left empty.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(keys[i]);
                node = parents.get(i);
            }
        } else {
            node.put(keys[keys.length - 1], tree);
        }
    }

    /** Deep copy of a tree value (maps copied, leaves shared). */
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            map.put(String.valueOf(e.getKey()), copy(e.getValue()));
        }
        return map;
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putTree(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) putTree(map, field.getName(), field.get(value));
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && method.getParameterTypes().length == 0
                            && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                        putTree(map, property(name.substring(prefix)), method.invoke(value));
                    }
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot write " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putTree(Map<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) map.put(key, tree);
    }

    /** "KEY_NAME" stays, "AppName" becomes "appName". */
    private static String property(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(1))) return name;
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    static <T> T toObject(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == boolean.class || type == Boolean.class) return (Boolean) value;
        // A top-level leaf of another type, such as a Long read as a String, throws
        // ClassCastException, and a failure inside an object throws IllegalArgumentException; the
        // real mapper throws DatabaseException for both.
        if (type == String.class) return (String) value;
        if (type == Object.class || Map.class.isAssignableFrom(type)) return copy(value);
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = (String) e.getKey();
                Field field = null;
                try {
                    field = type.getField(key);
                } catch (NoSuchFieldException ignored) {
                }
                if (field != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, convert(e.getValue(), field.getType()));
                    continue;
                }
                // A key with neither a public field nor a matching setter is skipped silently,
                // where the real mapper logs a warning.
                for (Method method : type.getMethods()) {
                    if (method.getName().startsWith("set") && method.getName().length() > 3
                            && method.getParameterTypes().length == 1
                            && property(method.getName().substring(3)).equals(key)) {
                        method.invoke(object, convert(e.getValue(), method.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return object;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getName(), e);
        }
    }

    /** Children by the value of their child orderBy: none, false, true, numbers, strings, maps; then by key. */
    static List<Map.Entry<String, Object>> sortedChildren(Map<String, Object> children, final String orderBy) {
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(children.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> x, Map.Entry<String, Object> y) {
                if (orderBy != null) {
                    Object vx = orderValue(x.getValue(), orderBy), vy = orderValue(y.getValue(), orderBy);
                    int c = Integer.compare(rank(vx), rank(vy));
                    if (c == 0 && vx instanceof Number) c = Double.compare(((Number) vx).doubleValue(), ((Number) vy).doubleValue());
                    if (c == 0 && vx instanceof String) c = ((String) vx).compareTo((String) vy);
                    if (c != 0) return c;
                }
                // Keys are compared as plain strings, so "10" sorts before "9"; the real database
                // puts keys that parse as 32-bit integers first, in numeric order.
                return x.getKey().compareTo(y.getKey());
            }
        });
        return list;
    }

    private static Object orderValue(Object node, String child) {
        Object value = node;
        for (String key : child.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        return value instanceof String ? 4 : 5;
    }
}
