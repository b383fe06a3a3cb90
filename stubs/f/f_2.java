// Stand-in for AppCompat's AlertController.AlertParams (shrunk f.f_2): what i3.b_2 builds its dialog from; m is cancelable.
package f;

import android.content.DialogInterface;

public class f_2 {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean m = true;
}
