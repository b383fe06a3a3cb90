package helpers;

import android.content.Context;

/** The preferences store under the name the picture list uses: the same file as utils.AppPrefs. */
public class AppPreferences extends utils.AppPreferences {

    public AppPreferences(Context context) {
        super(context);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }
}
