// Stand-in for Firebase Realtime Database (not served): the data at one path of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final FirebaseDatabase.Node node;

    DataSnapshot(String key, FirebaseDatabase.Node node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** The stored value, or null where nothing or only children are stored. */
    public Object getValue() {
        return node == null ? null : node.value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, node == null ? null : node.children.get(path));
    }

    /** The children in the order they were first written. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null) {
            for (Map.Entry<String, FirebaseDatabase.Node> child : node.children.entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
