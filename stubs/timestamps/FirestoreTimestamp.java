// Stand-in for Firestore's Timestamp: seconds and nanoseconds since the epoch.
package timestamps;

import java.util.Date;

public final class FirestoreTimestamp {
   public final long seconds;
   public final int nanoseconds;

   /**
    * No range check here, unlike Firestore's Timestamp, which throws.
    */
   public FirestoreTimestamp(long seconds, int nanoseconds) {
      this.seconds = seconds;
      this.nanoseconds = nanoseconds;
   }

   public FirestoreTimestamp(Date date) {
      long millis = date.getTime();
      this.seconds = Math.floorDiv(millis, 1000L);
      this.nanoseconds = (int) Math.floorMod(millis, 1000L) * 1000000;
   }
}
