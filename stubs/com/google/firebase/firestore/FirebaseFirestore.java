// Stand-in for Cloud Firestore: documents come from firestore.json in the data folder that
// appcore.CoreApp names, an object of collections, each an object of document id -> fields:
// {"articles": {"a1": {"id": 1, "type": "Psychology Facts", "title": "..."}}}.
// A missing file or collection is empty; queries are evaluated on the documents (t4.w_2).
package com.google.firebase.firestore;

import appcore.CoreApp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.DatabaseIdentity;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseFirestore {

    public static final String FILE = "firestore.json";

    /** Reads run here, off the main thread. */
    public static final Executor worker = Executors.newSingleThreadExecutor();

    private static FirebaseFirestore instance;

    /** The database id: the app's package as project, and the default database. */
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

    /** The collection of that name. */
    public t4.x_2 a(String collection) {
        return new t4.x_2(this, collection);
    }

    /** The documents of a collection, by id; an absent collection has none. */
    public JsonObject collection(String name) throws IOException {
        JsonElement root = app.readJson(FILE);
        JsonElement docs = root.isJsonObject() ? root.getAsJsonObject().get(name) : null;
        if (docs == null || docs.isJsonNull()) {
            return new JsonObject();
        }
        if (!docs.isJsonObject()) {
            throw new IOException("Collection " + name + " must be an object of documents");
        }
        return docs.getAsJsonObject();
    }
}
