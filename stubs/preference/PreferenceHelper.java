// Stand-in for AndroidX Preference's PreferenceManager: getDefaultPreferences gives the app's default preferences file.
package preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
