// Stand-in for Firestore's Query (shrunk t4.w_2): filters and a limit, evaluated on the
// collection's documents in document-id order (the library's order when none is given).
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

    final FirebaseFirestore firestore;
    final String collection;
    private final List<m_2> filters;
    private final long limit;

    w_2(FirebaseFirestore firestore, String collection, List<m_2> filters, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.limit = limit;
    }

    /** Equal-to. */
    public w_2 i(Object value, String field) {
        return h(new m_2(i_2.a(field), v4.m_2.EQUAL, value));
    }

    public w_2 h(m_2 filter) {
        List<m_2> more = new ArrayList<>(filters);
        more.add(filter);
        return new w_2(firestore, collection, more, limit);
    }

    /** Orders by document id, the order results already have. */
    public w_2 d() {
        return this;
    }

    /** At most the first n. */
    public w_2 c(long n) {
        return new w_2(firestore, collection, filters, n);
    }

    QuerySnapshot run() throws IOException {
        List<DocumentSnapshot> selected = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(firestore.collection(collection).asMap()).entrySet()) {
            boolean matches = selected.size() < limit || limit == 0;
            for (m_2 filter : filters) {
                matches &= filter.matches(e.getValue().getAsJsonObject());
            }
            if (matches) {
                selected.add(new DocumentSnapshot(e.getValue().getAsJsonObject()));
            }
        }
        return new QuerySnapshot(selected);
    }

    /** get(): the task's result is the QuerySnapshot. */
    public u_2 b() {
        u_2 task = new u_2();
        FirebaseFirestore.worker.execute(() -> {
            try {
                task.setResult(run());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** Snapshot listener: the current result on the executor, unless the activity is finishing by then. */
    public void a(Executor executor, o0.v_2 options, Activity activity, EventListener listener) {
        FirebaseFirestore.worker.execute(() -> {
            QuerySnapshot snapshot = null;
            Exception error = null;
            try {
                snapshot = run();
            } catch (Exception e) {
                error = e;
            }
            QuerySnapshot value = snapshot;
            Exception failure = error;
            executor.execute(() -> {
                if (!activity.isFinishing()) {
                    listener.onEvent(value, failure);
                }
            });
        });
    }
}
