// Stand-in for Firestore's Query (shrunk t4.w_2): filters, an order and a limit, evaluated on the
// collection's documents when read. Documents come in document-id order, as the library orders
// them when no other order is given.
package t4;

import android.app.Activity;

import X2.u_2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public class w_2 {

    public final FirebaseFirestore firestore;
    public final String collection;
    private final List<m_2> filters;
    private final long limit;

    w_2(FirebaseFirestore firestore, String collection, List<m_2> filters, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.limit = limit;
    }

    /** Documents whose field equals the value. */
    public w_2 i(Object value, String field) {
        return h(new m_2(i_2.a(field), v4.m_2.EQUAL, value));
    }

    public w_2 h(m_2 filter) {
        List<m_2> more = new ArrayList<>(filters);
        more.add(filter);
        return new w_2(firestore, collection, more, limit);
    }

    /** Orders by document id, the order every result already has. */
    public w_2 d() {
        return this;
    }

    /** At most the first n documents. */
    public w_2 c(long n) {
        if (n <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + n + ") is invalid. Limit must be positive.");
        }
        return new w_2(firestore, collection, filters, n);
    }

    public QuerySnapshot run() throws IOException {
        TreeMap<String, JsonElement> byId = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : firestore.collection(collection).entrySet()) {
            byId.put(e.getKey(), e.getValue());
        }
        List<DocumentSnapshot> selected = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : byId.entrySet()) {
            if (limit > 0 && selected.size() >= limit) {
                break;
            }
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            boolean matches = true;
            for (m_2 filter : filters) {
                matches &= filter.matches(e.getValue().getAsJsonObject());
            }
            if (matches) {
                selected.add(new DocumentSnapshot(e.getKey(), e.getValue().getAsJsonObject()));
            }
        }
        return new QuerySnapshot(selected);
    }

    /** Reads once (get): the task's result is the QuerySnapshot. */
    public u_2 b() {
        final u_2 task = new u_2();
        FirebaseFirestore.worker.execute(() -> {
            QuerySnapshot snapshot;
            try {
                snapshot = run();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(snapshot);
        });
        return task;
    }

    /**
     * Listens to the query: the listener gets the current result on the executor, unless the
     * activity is finishing by then. The files do not change under a run, so no later event follows.
     */
    public void a(final Executor executor, o0.v_2 options, final Activity activity, final EventListener listener) {
        FirebaseFirestore.worker.execute(() -> {
            QuerySnapshot snapshot = null;
            Exception error = null;
            try {
                snapshot = run();
            } catch (Exception e) {
                error = e;
            }
            final QuerySnapshot value = snapshot;
            final Exception failure = error;
            executor.execute(() -> {
                if (activity == null || !activity.isFinishing()) {
                    listener.onEvent(value, failure);
                }
            });
        });
    }
}
