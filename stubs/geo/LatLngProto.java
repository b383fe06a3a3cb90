// Stand-in for the LatLng message (a geo point).
package geo;

import com.google.protobuf.D_2;
import com.google.protobuf.F_2;

public final class LatLngProto extends F_2 {
   public double latitude;
   public double longitude;

   public static D_2 newBuilder() {
      return new D_2(new LatLngProto());
   }

   public static void setLatitude(LatLngProto point, double latitude) {
      point.latitude = latitude;
   }

   public static void setLongitude(LatLngProto point, double longitude) {
      point.longitude = longitude;
   }
}
