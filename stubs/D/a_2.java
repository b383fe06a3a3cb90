// Stand-in for AndroidX's ContextCompat under its shrunk name D.a_2: b(context, id) gives a drawable.
package D;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
