// Stand-in for AndroidX's ViewCompat (shrunk O.V_2): a(view) gives the view's property animator.
package O;

import android.view.View;

public class V_2 {
    public static g0_2 a(View view) {
        return new g0_2(view.animate());
    }
}
