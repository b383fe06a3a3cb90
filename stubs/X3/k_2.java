// Stand-in for the Realtime Database Query (shrunk X3.k_2): the children of the node at a path,
// in key order (keys that are 32-bit whole numbers first, by value, then the rest as text), from
// a start key on (k), the first (h) or last (i) n of them. A limit of 0 or less limits nothing.
// B is the repo that runs the reads; d(listener) reads once and tells the listener on the main thread.
package X3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import database.DatabaseFailure;
import database.Snapshot;
import database.ValueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k_2 {

    public final c4.n_2 B;
    public final String path;
    final boolean byKey;
    final String startKey;
    final int limit;
    final boolean fromEnd;

    k_2(c4.n_2 repo, String path, boolean byKey, String startKey, int limit, boolean fromEnd) {
        this.B = repo;
        this.path = path;
        this.byKey = byKey;
        this.startKey = startKey;
        this.limit = limit;
        this.fromEnd = fromEnd;
    }

    /** Orders by key. */
    public k_2 j() {
        return new k_2(B, path, true, startKey, limit, fromEnd);
    }

    /** Starts at the child whose key is the value, or the next one in key order. */
    public k_2 k(int value) {
        return new k_2(B, path, byKey, String.valueOf(value), limit, fromEnd);
    }

    /** The first n children. */
    public k_2 h(int n) {
        return new k_2(B, path, byKey, startKey, n, false);
    }

    /** The last n children. */
    public k_2 i(int n) {
        return new k_2(B, path, byKey, startKey, n, true);
    }

    /** The node at the path with only the children this query selects. */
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
            children = fromEnd ? children.subList(children.size() - limit, children.size())
                    : children.subList(0, limit);
        }
        JsonObject selected = new JsonObject();
        for (Snapshot child : children) {
            selected.add(child.getKey(), child.json());
        }
        return new Snapshot(node.getKey(), children.isEmpty() ? null : selected);
    }

    /** A single read: the listener hears of the value or the failure on the main thread. */
    public void d(final ValueListener listener) {
        B.h(() -> {
            final Handler main = new Handler(Looper.getMainLooper());
            try {
                final Snapshot snapshot = read();
                main.post(() -> listener.onFavouritesLoaded(snapshot));
            } catch (final Exception e) {
                main.post(() -> listener.onError(new DatabaseFailure(e)));
            }
        });
    }
}
