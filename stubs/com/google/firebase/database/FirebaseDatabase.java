// Stand-in for Firebase Realtime Database (not served): one in-memory tree per process, with
// the members this app calls. Nothing is sent to a server.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final Node root = new Node();
    final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** Finds the node at path, making the missing ones when create is set, else null. */
    Node node(List<String> path, boolean create) {
        Node node = root;
        for (String key : path) {
            Node child = node.children.get(key);
            if (child == null) {
                if (!create) return null;
                child = new Node();
                node.children.put(key, child);
            }
            node = child;
        }
        return node;
    }

    /** Hands every listener at, above or below the changed path its data as it is now. */
    void changed(List<String> path) {
        for (Map.Entry<ValueEventListener, List<String>> entry : new ArrayList<>(listeners.entrySet())) {
            List<String> at = entry.getValue();
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) {
                entry.getKey().onDataChange(snapshot(at));
            }
        }
    }

    DataSnapshot snapshot(List<String> path) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node(path, false));
    }

    static class Node {
        Object value;
        final Map<String, Node> children = new LinkedHashMap<>();
    }
}
