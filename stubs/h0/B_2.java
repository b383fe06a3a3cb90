// Stand-in for AndroidX's PreferenceManager under its shrunk name h0.B_2: a(context) gives the app's default shared preferences.
package h0;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class B_2 {
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
