// Stand-in for Cloud Firestore: documents come from firestore.json in the data folder
// (appcore.CoreApp), an object of collections, each an object of document id -> fields:
// {"articles": {"a1": {"id": 1, "type": "Psychology Facts"}}}. A missing file or collection is empty.
package com.google.firebase.firestore;

import appcore.CoreApp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.DatabaseIdentity;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseFirestore {

    /** Reads run here, off the main thread. */
    public static final Executor worker = Executors.newSingleThreadExecutor();

    private static FirebaseFirestore instance;

    public final DatabaseIdentity b;
    private final CoreApp app;

    private FirebaseFirestore(CoreApp app) {
        this.app = app;
        this.b = new DatabaseIdentity(app.context.getPackageName(), "(default)");
    }

    public static synchronized FirebaseFirestore b() {
        CoreApp app = CoreApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseFirestore(app);
        }
        return instance;
    }

    public t4.x_2 a(String collection) {
        return new t4.x_2(this, collection);
    }

    public JsonObject collection(String name) throws IOException {
        JsonElement docs = app.readJson("firestore.json").getAsJsonObject().get(name);
        return docs == null || docs.isJsonNull() ? new JsonObject() : docs.getAsJsonObject();
    }
}
