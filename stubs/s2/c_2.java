// Stand-in for the ads SDK's banner helper under the shrunk name s2.c_2: the same banner view as e2.g_2.
package s2;

import android.content.Context;

public class c_2 extends e2.g_2 {
    public c_2(Context context) {
        super(context);
    }
}
