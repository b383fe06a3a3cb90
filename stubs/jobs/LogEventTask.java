// Stand-in for the measurement job that records one event for an app id (kind 15) in the Android log.
package jobs;

import android.os.Bundle;
import android.util.Log;

public final class LogEventTask implements Runnable {
   public final Object logger;
   public final String appId;
   public final String eventName;
   public final Bundle params;
   public final int kind;

   public LogEventTask(Object logger, String appId, String eventName, Bundle params, int kind) {
      this.logger = logger;
      this.appId = appId;
      this.eventName = eventName;
      this.params = params;
      this.kind = kind;
   }

   @Override
   public void run() {
      Log.i("Measurement", "event " + eventName + " for " + appId + " " + params);
   }
}
