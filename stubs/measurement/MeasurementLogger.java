// Stand-in for the measurement service's logger: the warn channel writes to the Android log.
package measurement;

import android.util.Log;

public final class MeasurementLogger {
   public final Channel warn = new Channel();

   public static final class Channel {
      public void log(Object subject, String message) {
         Log.w("Measurement", message + ": " + subject);
      }
   }
}
