/*
 * Stand-in for the Firebase Realtime Database client: a node of the JSON tree. Children come in the
 * database's key order (integer keys first, by value, then the others), arrays as children "0", "1"...
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wraps one parsed JSON node; every child lookup or listing sorts its children anew.
 */
public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    private Map<String, JsonElement> children() {
        Map<String, JsonElement> children = new TreeMap<>(DataSnapshot::compareKeys);
        if (value != null && value.isJsonObject()) {
            children.putAll(value.getAsJsonObject().asMap());
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                children.put(String.valueOf(i), array.get(i));
            }
        }
        return children;
    }

    private static int compareKeys(String a, String b) {
        boolean aNumber = a.matches("-?\\d{1,9}");
        boolean bNumber = b.matches("-?\\d{1,9}");
        if (aNumber && bNumber) {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        }
        return aNumber != bNumber ? (aNumber ? -1 : 1) : a.compareTo(b);
    }

    public DataSnapshot child(String path) {
        // A slash in the path is not split here, unlike Firebase, which treats "a/b" as nested
        // children.
        return new DataSnapshot(children().get(path));
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (JsonElement child : children().values()) {
            list.add(new DataSnapshot(child));
        }
        return list;
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? GSON.fromJson(value, valueType) : null;
    }
}
