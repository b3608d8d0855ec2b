// Stand-in for Firebase Realtime Database's FirebaseDatabase (not served here): an in-memory tree per
// database URL, with synchronous value listeners. The instance for a URL starts from the classpath
// resource "/<host>.json" when there is one (e.g. stubs/vocabulary-db.example.json); the default
// instance, and any URL without such a file, starts empty.
// The tree is copy-on-write: nodes are TreeMaps in Firebase key order, or String/Long/Double/Boolean
// leaves; lists are stored as maps keyed "0", "1", ... and read back as lists.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private static FirebaseDatabase defaultInstance;

    /** Firebase key order: keys that are 32-bit integers first, by value; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private volatile Object root;
    private final List<Registration> listeners = new CopyOnWriteArrayList<>();

    private record Registration(Query query, ValueEventListener listener) {}

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (defaultInstance == null) defaultInstance = new FirebaseDatabase(null);
        return defaultInstance;
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, u -> new FirebaseDatabase(load(URI.create(u).getHost())));
    }

    private static Object load(String host) {
        if (host == null) return null;
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/" + host + ".json")) {
            if (in == null) return null;
            return toStored(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("Cannot read database file " + host + ".json", e);
        }
    }

    /** Kept for the app's call; everything is in memory anyway. */
    public void setPersistenceEnabled(boolean enabled) {}

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    Object root() {
        return root;
    }

    void addListener(Query query, ValueEventListener listener) {
        listeners.add(new Registration(query, listener));
    }

    /** Puts a stored value (null removes) at the path, then calls each listener whose view changed. */
    void write(String[] path, Object value) {
        Object before, after;
        synchronized (this) {
            before = root;
            root = put(before, path, 0, value);
            after = root;
        }
        // Listeners run on the writing thread before write returns, while Firebase calls them
        // later on the main thread.
        for (Registration r : listeners) {
            Query q = r.query();
            if (nodeAt(before, q.path) == nodeAt(after, q.path)) continue; // untouched subtree
            if (!Objects.equals(q.view(before), q.view(after))) r.listener().onDataChange(q.snapshot(after));
        }
    }

    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof TreeMap) copy.putAll(asMap(node));
        Object child = put(copy.get(path[i]), path, i + 1, value);
        if (child == null) copy.remove(path[i]);
        else copy.put(path[i], child);
        return copy.isEmpty() ? null : copy;
    }

    static Object nodeAt(Object node, String[] path) {
        for (String key : path) node = node instanceof TreeMap ? asMap(node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> asMap(Object node) {
        return (TreeMap<String, Object>) node;
    }

    static Integer asInt(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Converts a value to the stored form: String/Boolean as is, numbers to Long or Double, Map, List,
     * JSONObject and JSONArray to key-ordered maps, any other object to a map of its public fields and
     * getX()/isX() getters.
     * Null entries and empty maps are dropped, as Firebase does.
     */
    static Object toStored(Object v) {
        if (v == JSONObject.NULL) return null;
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        Map<String, Object> fields = new HashMap<>();
        if (v instanceof Map) {
            // Non-string keys become strings here, while Firebase rejects such maps.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) fields.put(String.valueOf(e.getKey()), e.getValue());
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) fields.put(String.valueOf(i), list.get(i));
        } else if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            o.keys().forEachRemaining(k -> fields.put(k, o.opt(k)));
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) fields.put(String.valueOf(i), a.opt(i));
        } else {
            beanFields(v, fields);
        }
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        fields.forEach((k, val) -> {
            Object stored = toStored(val);
            if (stored != null) out.put(k, stored);
        });
        return out.isEmpty() ? null : out;
    }

    private static void beanFields(Object bean, Map<String, Object> out) {
        try {
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) out.put(f.getName(), f.get(bean));
            }
            for (Method m : bean.getClass().getMethods()) {
                String n = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class) continue;
                Class<?> t = m.getReturnType();
                String prop = n.startsWith("get") && n.length() > 3 && t != void.class ? n.substring(3)
                        : n.startsWith("is") && n.length() > 2 && (t == boolean.class || t == Boolean.class) ? n.substring(2)
                        : null;
                if (prop != null) out.put(Character.toLowerCase(prop.charAt(0)) + prop.substring(1), m.invoke(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot serialize " + bean.getClass().getName(), e);
        }
    }

    /** The plain form of a stored node: maps in key order, or lists when the keys are array indexes. */
    static Object toPlain(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> map = asMap(node);
        Integer max = asInt(map.lastKey());
        Integer min = asInt(map.firstKey());
        // Firebase's array rule: all keys are indexes, and over half of 0..max are present.
        if (min != null && min >= 0 && max != null && 2 * map.size() > max + 1) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, toPlain(v)));
        return out;
    }
}
