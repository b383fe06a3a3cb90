// Stand-in for Firestore's GeoPoint.
package values;

public final class GeoPointValue {
   public final double latitude;
   public final double longitude;

   /**
    * Unlike GeoPoint, ranges go unchecked here.
    */
   public GeoPointValue(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }
}
