// Stand-in for Firestore's DocumentSnapshot: toObject maps the fields onto a class's fields of the
// same names (through Gson).
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final JsonObject data;

    public DocumentSnapshot(JsonObject data) {
        this.data = data;
    }

    public <T> T toObject(Class<T> type) {
        return new Gson().fromJson(data, type);
    }
}
