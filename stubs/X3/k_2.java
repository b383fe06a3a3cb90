// Stand-in for the Realtime Database Query (shrunk X3.k_2): the children of the node at a path in
// key order (database.Snapshot), from a start key on (k), the first (h) or last (i) n. A limit of
// 0 or less limits nothing. B is the repo that runs reads; d(listener) reads once (main thread).
package X3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import database.DatabaseFailure;
import database.Snapshot;
import database.ValueListener;

import java.util.ArrayList;
import java.util.List;

public class k_2 {

    public final c4.n_2 B;
    final String path;
    private final String startKey;
    private final int limit;
    private final boolean fromEnd;

    k_2(c4.n_2 repo, String path, String startKey, int limit, boolean fromEnd) {
        this.B = repo;
        this.path = path;
        this.startKey = startKey;
        this.limit = limit;
        this.fromEnd = fromEnd;
    }

    /** Orders by key, the order children already have. */
    public k_2 j() {
        return this;
    }

    public k_2 k(int value) {
        return new k_2(B, path, String.valueOf(value), limit, fromEnd);
    }

    public k_2 h(int n) {
        return new k_2(B, path, startKey, n, false);
    }

    public k_2 i(int n) {
        return new k_2(B, path, startKey, n, true);
    }

    public Snapshot read() throws java.io.IOException {
        Snapshot node = B.node(path);
        if (startKey == null && limit <= 0) {
            return node;
        }
        List<Snapshot> children = new ArrayList<>();
        for (Snapshot child : node.getChildren()) {
            if (startKey == null || Snapshot.KEY_ORDER.compare(child.getKey(), startKey) >= 0) {
                children.add(child);
            }
        }
        if (limit > 0 && children.size() > limit) {
            children = fromEnd ? children.subList(children.size() - limit, children.size()) : children.subList(0, limit);
        }
        JsonObject selected = new JsonObject();
        for (Snapshot child : children) {
            selected.add(child.getKey(), child.json());
        }
        return new Snapshot(node.getKey(), children.isEmpty() ? null : selected);
    }

    public void d(ValueListener listener) {
        B.h(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                Snapshot snapshot = read();
                main.post(() -> listener.onFavouritesLoaded(snapshot));
            } catch (Exception e) {
                main.post(() -> listener.onError(new DatabaseFailure(e)));
            }
        });
    }
}
