// Stand-in for AndroidX's Toolbar: the framework Toolbar (title, navigation click), set as the screen's action bar by AppCompatActivity.setToolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
