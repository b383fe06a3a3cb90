// Stand-in for the consent SDK's ConsentInformation (shrunk P2.Y_2). The answer comes from a setting: the
// SharedPreferences file "consent_stand_in", key "status": obtained (the default), not_required, required;
// any other value makes the update request fail.
package P2;

import android.content.Context;

public final class Y_2 {
    public static final String PREFS = "consent_stand_in", KEY_STATUS = "status";

    /** Lock and "an update was requested" flag. */
    public final Object c = new Object();
    public boolean d;
    /** The client that runs update requests. */
    public final Z1.k_2 b;

    Y_2(Context context) {
        b = new Z1.k_2(context);
    }

    public String status() {
        return b.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_STATUS, "obtained");
    }

    public boolean canRequestAds() {
        String status = status();
        return status.equals("obtained") || status.equals("not_required");
    }

    public boolean a() {
        return canRequestAds();
    }
}
