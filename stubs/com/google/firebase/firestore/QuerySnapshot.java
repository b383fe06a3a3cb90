// Stand-in for Firestore's QuerySnapshot: the documents a query selected, in order.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    public QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    /**
     * Yields plain DocumentSnapshots in this stub, unlike Firestore, whose iterator yields
     * QueryDocumentSnapshot elements.
     */
    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
