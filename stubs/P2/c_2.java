// Stand-in for the consent SDK's entry point (shrunk P2.c_2): c(context).l holds the consent-information provider.
package P2;

import android.content.Context;

public final class c_2 {
    public final Object l;

    private c_2(Context context) {
        l = new U_2(context);
    }

    public static c_2 c(Context context) {
        return new c_2(context);
    }
}
