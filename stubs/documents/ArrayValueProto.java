// Stand-in for Firestore's ArrayValue message: values in order.
package documents;

import com.google.protobuf.F_2;

import java.util.ArrayList;
import java.util.List;

public final class ArrayValueProto extends F_2 {
   public final List<ValueProto> values = new ArrayList<>();

   public static ArrayValueBuilder newBuilder() {
      return new ArrayValueBuilder(new ArrayValueProto());
   }

   /**
    * Accepts null and ignores whether the array was built; protobuf-lite's generated add method
    * throws on null.
    */
   public static void addValue(ArrayValueProto array, ValueProto value) {
      array.values.add(value);
   }
}
