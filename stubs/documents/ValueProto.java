// Stand-in for Firestore's Value message: one typed value (kind names the field that is set, value holds it).
package documents;

import com.google.protobuf.B0_2;
import com.google.protobuf.F_2;
import com.google.protobuf.m_2;

import geo.LatLngProto;

public final class ValueProto extends F_2 {
   /**
    * A new value reads as "null" here; a fresh protobuf Value has no kind set at all.
    */
   public String kind = "null";
   public Object value;

   public static ValueBuilder newBuilder() {
      return new ValueBuilder(new ValueProto());
   }

   /**
    * Stores any value, null included; protobuf-lite's setters for string and message fields throw
    * on null.
    */
   private static void set(ValueProto proto, String kind, Object value) {
      proto.kind = kind;
      proto.value = value;
   }

   public static void setNullValue(ValueProto proto) {
      set(proto, "null", null);
   }

   public static void setIntegerValue(ValueProto proto, long value) {
      set(proto, "integer", value);
   }

   public static void setBooleanValue(ValueProto proto, boolean value) {
      set(proto, "boolean", value);
   }

   public static void setStringValue(ValueProto proto, String value) {
      set(proto, "string", value);
   }

   public static void setTimestampValue(ValueProto proto, B0_2 value) {
      set(proto, "timestamp", value);
   }

   public static void setGeoPointValue(ValueProto proto, LatLngProto value) {
      set(proto, "geoPoint", value);
   }

   public static void setBytesValue(ValueProto proto, m_2 value) {
      set(proto, "bytes", value);
   }

   public static void setReferenceValue(ValueProto proto, String value) {
      set(proto, "reference", value);
   }

   static void setValue(ValueProto proto, String kind, Object value) {
      set(proto, kind, value);
   }
}
