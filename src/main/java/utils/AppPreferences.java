package utils;

import android.content.Context;

/** The preferences store under the name the dashboard uses: the same file as AppPrefs. */
public class AppPreferences extends AppPrefs {

    public AppPreferences(Context context) {
        super(context);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }
}
