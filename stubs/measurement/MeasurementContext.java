// Stand-in for the measurement context: its service (may be null) and the scheduler that runs posted jobs on the main thread.
package measurement;

import android.os.Handler;
import android.os.Looper;

public final class MeasurementContext {
   public final MeasurementService service;
   private final Handler scheduler = new Handler(Looper.getMainLooper());

   public MeasurementContext(MeasurementService service) {
      this.service = service;
   }

   public Handler scheduler() {
      return scheduler;
   }
}
