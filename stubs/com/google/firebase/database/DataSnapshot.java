// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): an immutable view of one
// node of a FirebaseDatabase stand-in's tree, read as plain values or converted to a model class.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** A String, Long, Double, Boolean, Map<String, Object> (key order), List, or null. */
    public Object getValue() {
        return FirebaseDatabase.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(getValue(), valueType));
    }

    /** Child snapshots in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) FirebaseDatabase.asMap(node).forEach((k, v) -> children.add(new DataSnapshot(k, v)));
        return children;
    }

    private static Object convert(Object v, Class<?> t) {
        if (v == null) return null;
        if (v instanceof Number) {
            Number n = (Number) v;
            // Narrowing here wraps silently, e.g. 3000000000 read as int gives -1294967296, where
            // Firebase's mapper throws for a value outside the 32-bit range.
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
            if (t == short.class || t == Short.class) return n.shortValue();
            if (t == byte.class || t == Byte.class) return n.byteValue();
        }
        if (t == boolean.class && v instanceof Boolean) return v;
        if (t.isInstance(v)) return v;
        if (v instanceof Map) return toBean((Map<?, ?>) v, t);
        // Firebase throws a DatabaseException for such failures; this stub throws
        // IllegalArgumentException, here and in toBean.
        throw new IllegalArgumentException("Cannot convert a " + v.getClass().getSimpleName() + " to " + t.getName());
    }

    /** A new t from its no-arg constructor, with setX setters or public fields set by key. */
    private static Object toBean(Map<?, ?> values, Class<?> t) {
        try {
            Constructor<?> c = t.getDeclaredConstructor();
            c.setAccessible(true);
            Object bean = c.newInstance();
            // Keys with no matching setter or public field are skipped without the warning
            // Firebase logs.
            for (Map.Entry<?, ?> e : values.entrySet()) {
                String name = (String) e.getKey();
                Method setter = setter(t, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter != null) {
                    Object arg = convert(e.getValue(), setter.getParameterTypes()[0]);
                    if (arg != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, arg);
                    continue;
                }
                Field f = field(t, name);
                if (f != null) {
                    Object arg = convert(e.getValue(), f.getType());
                    if (arg != null || !f.getType().isPrimitive()) f.set(bean, arg);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + t.getName() + ": " + e, e);
        }
    }

    private static Method setter(Class<?> t, String name) {
        for (Method m : t.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) return m;
        }
        return null;
    }

    private static Field field(Class<?> t, String name) {
        try {
            Field f = t.getField(name);
            int mod = f.getModifiers();
            return Modifier.isStatic(mod) || Modifier.isFinal(mod) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
