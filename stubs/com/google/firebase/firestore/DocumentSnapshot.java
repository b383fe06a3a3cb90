// Stand-in for Firestore's DocumentSnapshot: one document's id and fields; toObject maps the
// fields onto a class's fields of the same names (through Gson).
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private static final Gson GSON = new Gson();

    private final String id;
    private final JsonObject data;

    public DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The field's value as a plain Java value (numbers as Double), or null when absent. */
    public Object get(String field) {
        JsonElement value = data.get(field);
        return value == null ? null : GSON.fromJson(value, Object.class);
    }

    public <T> T toObject(Class<T> type) {
        return GSON.fromJson(data, type);
    }
}
