// Stand-in for AppCompat's AlertController.AlertParams (shrunk name f.f_2): what i3.b_2 builds an alert dialog from; m is cancelable.
package f;

import android.content.Context;
import android.content.DialogInterface;

public class f_2 {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /** Whether back or a tap outside cancels the dialog. */
    public boolean m = true;

    public f_2(Context context) {
        this.context = context;
    }
}
