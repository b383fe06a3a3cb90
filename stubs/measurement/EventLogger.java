// Stand-in for the measurement event logger interface.
package measurement;

import android.os.Bundle;

public interface EventLogger {
   void logEvent(String appId, String eventName, Bundle params);
}
