// Stand-in for the Realtime Database repo (shrunk c4.n_2): h runs a read on the repo's thread;
// node(path) reads database.json from the data folder (appcore.CoreApp).
package c4;

import appcore.CoreApp;

import database.Snapshot;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class n_2 {

    private static final Executor loop = Executors.newSingleThreadExecutor();

    private final CoreApp app;

    public n_2(CoreApp app) {
        this.app = app;
    }

    public void h(Runnable task) {
        loop.execute(task);
    }

    /** The node at a slash-separated path; a path that leads nowhere is a node without data. */
    public Snapshot node(String path) throws IOException {
        Snapshot node = new Snapshot(null, app.readJson("database.json"));
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                node = node.child(part);
            }
        }
        return node;
    }
}
