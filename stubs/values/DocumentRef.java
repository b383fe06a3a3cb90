// Stand-in for Firestore's DocumentReference: its database (firestore) and key (path).
package values;

import com.google.firebase.firestore.FirebaseFirestore;

import model.FieldPathSegments;

public final class DocumentRef {
   public final FirebaseFirestore firestore;
   public final Key key;

   public DocumentRef(FirebaseFirestore firestore, String path) {
      this.firestore = firestore;
      // Unlike Firestore's DocumentKey, this stub accepts paths with an odd number of segments.
      this.key = new Key(FieldPathSegments.resourcePath(path));
   }

   public static final class Key {
      public final FieldPathSegments path;

      Key(FieldPathSegments path) {
         this.path = path;
      }
   }
}
