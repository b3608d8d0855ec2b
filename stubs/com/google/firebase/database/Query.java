// Stand-in for Firebase Realtime Database's Query (not served here): a path in a FirebaseDatabase
// stand-in's in-memory tree, optionally limited to the last n children in key order.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String[] path;
    private final int limit;

    Query(FirebaseDatabase db, String[] path, int limit) {
        this.db = db;
        this.path = path;
        this.limit = limit;
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("limit must be positive");
        // Firebase throws when a limit is already set, while this stub replaces it.
        return new Query(db, path, limit);
    }

    /** Registers the listener, calls it at once with the current value, and returns it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener);
        listener.onDataChange(snapshot(db.root()));
        return listener;
    }

    /** This query's view of the node at its path in the given tree. */
    Object view(Object root) {
        Object node = FirebaseDatabase.nodeAt(root, path);
        if (limit <= 0 || !(node instanceof TreeMap)) return node;
        TreeMap<String, Object> all = FirebaseDatabase.asMap(node);
        TreeMap<String, Object> last = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> e : all.descendingMap().entrySet()) {
            if (last.size() == limit) break;
            last.put(e.getKey(), e.getValue());
        }
        return last;
    }

    DataSnapshot snapshot(Object root) {
        return new DataSnapshot(path.length == 0 ? null : path[path.length - 1], view(root));
    }
}
