// Stand-in for the consent SDK's ConsentInformation (shrunk P2.Y_2). The answer is a setting: SharedPreferences
// "consent_stand_in", key "status": obtained (default), not_required or required; other values fail the update.
package P2;

import android.content.Context;

public final class Y_2 {
    public static final String PREFS = "consent_stand_in", KEY_STATUS = "status";

    // Lock, "an update was requested" flag, and the client that runs update requests.
    public final Object c = new Object();
    public boolean d;
    public final Z1.k_2 b;

    Y_2(Context context) {
        b = new Z1.k_2(context);
    }

    public static String status(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_STATUS, "obtained");
    }

    public boolean canRequestAds() {
        return status(b.context).matches("obtained|not_required");
    }

    public boolean a() {
        return canRequestAds();
    }
}
