// Stand-in for AndroidX's ActivityCompat: requestPermissions asks the system; when nothing is left to ask, the result comes back at once, as the system's screen returns it.
package androidx.core.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]);
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> activity.onRequestPermissionsResult(requestCode, permissions, results));
    }
}
