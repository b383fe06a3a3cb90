// Stand-in for Material's MaterialAlertDialogBuilder (shrunk i3.b_2): E title, B message, D positive and C negative button, o() creates the dialog.
package i3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import f.f_2;

public class b_2 {
    public final f_2 B = new f_2();
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public void E(CharSequence title) {
        B.title = title;
    }

    public void B(CharSequence message) {
        B.message = message;
    }

    public void D(CharSequence text, DialogInterface.OnClickListener listener) {
        B.positiveText = text;
        B.positiveListener = listener;
    }

    public void C(CharSequence text, DialogInterface.OnClickListener listener) {
        B.negativeText = text;
        B.negativeListener = listener;
    }

    /**
     * Builds a plain framework AlertDialog in the context's default theme, unlike Material's
     * builder, which makes an AppCompat dialog with Material theming.
     */
    public AlertDialog o() {
        return new AlertDialog.Builder(context).setTitle(B.title).setMessage(B.message).setCancelable(B.m)
                .setPositiveButton(B.positiveText, B.positiveListener)
                .setNegativeButton(B.negativeText, B.negativeListener).create();
    }
}
