// Stand-in for Firebase Realtime Database (not served): a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private static long pushed;

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new unique key; keys sort in the order they were made. */
    public DatabaseReference push() {
        return child(String.format("-%013d%06d", System.currentTimeMillis(), ++pushed));
    }

    /** Replaces whatever is stored here with value, and tells the listeners. */
    public void setValue(Object value) {
        FirebaseDatabase.Node node = database.node(path, true);
        node.children.clear();
        node.value = value;
        database.changed(path);
    }

    /** The whole tree is held in memory, so it is always in step. */
    public void keepSynced(boolean keepSynced) {
    }

    /** The listener gets this path's data at once, and again after each change at or below it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, path);
        listener.onDataChange(database.snapshot(path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }
}
