// Stand-in for AndroidX's ViewCompat: animate(view) gives the view's property animator.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view.animate());
    }
}
