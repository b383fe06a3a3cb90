// Stand-in for Firestore's CollectionReference (shrunk t4.x_2): the query of all its documents.
package t4;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public class x_2 extends w_2 {

    public x_2(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, new ArrayList<>(), 0);
    }
}
