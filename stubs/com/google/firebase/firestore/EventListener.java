// Stand-in for Firestore's EventListener: given a query snapshot, or the error that ended the read.
package com.google.firebase.firestore;

public interface EventListener {
    void onEvent(QuerySnapshot value, Exception error);
}
