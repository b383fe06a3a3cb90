// Stand-in for AndroidX's Toolbar: the framework Toolbar, made the action bar by AppCompatActivity.setSupportActionBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
