// Stand-in for the consent SDK's provider (shrunk P2.U_2): a_3() gives the one consent information object.
package P2;

import android.content.Context;

public final class U_2 {
    private final Y_2 information;

    U_2(Context context) {
        information = new Y_2(context);
    }

    public Object a_3() {
        return information;
    }
}
