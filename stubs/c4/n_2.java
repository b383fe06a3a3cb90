// Stand-in for the Realtime Database repo (shrunk c4.n_2): runs the reads on its own thread
// (h schedules one) and reads database.json from the data folder that appcore.CoreApp names.
package c4;

import appcore.CoreApp;

import com.google.gson.JsonElement;

import database.Snapshot;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class n_2 {

    public static final String FILE = "database.json";

    private static final ExecutorService loop = Executors.newSingleThreadExecutor();

    private final CoreApp app;

    public n_2(CoreApp app) {
        this.app = app;
    }

    public void h(Runnable task) {
        loop.execute(task);
    }

    /** The node at a slash-separated path; a path that leads nowhere is a node without data. */
    public Snapshot node(String path) throws IOException {
        JsonElement node = app.readJson(FILE);
        String key = null;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            key = part;
            node = new Snapshot(null, node).child(part).json();
        }
        return new Snapshot(key, node);
    }
}
