// Stand-in for Firestore's field transform: an operation applied at a field path.
package transforms;

import model.FieldPathSegments;

public final class FieldTransform {
   public final FieldPathSegments fieldPath;
   public final ServerTimestampOperation operation;

   public FieldTransform(FieldPathSegments fieldPath, ServerTimestampOperation operation) {
      this.fieldPath = fieldPath;
      this.operation = operation;
   }
}
