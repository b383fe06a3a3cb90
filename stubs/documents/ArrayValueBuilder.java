// Stand-in for the builder of Firestore's ArrayValue message.
package documents;

import com.google.protobuf.D_2;

public final class ArrayValueBuilder extends D_2 {
   ArrayValueBuilder(ArrayValueProto proto) {
      super(proto);
   }
}
