// Stand-in for Material's MaterialAlertDialogBuilder (shrunk name i3.b_2): E title, B message, D positive and C negative button, o() creates the dialog; B holds its params.
package i3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import f.f_2;

public class b_2 {
    public final f_2 B;

    public b_2(Context context) {
        B = new f_2(context);
    }

    public b_2 E(CharSequence title) {
        B.title = title;
        return this;
    }

    public b_2 B(CharSequence message) {
        B.message = message;
        return this;
    }

    public b_2 D(CharSequence text, DialogInterface.OnClickListener listener) {
        B.positiveText = text;
        B.positiveListener = listener;
        return this;
    }

    public b_2 C(CharSequence text, DialogInterface.OnClickListener listener) {
        B.negativeText = text;
        B.negativeListener = listener;
        return this;
    }

    public AlertDialog o() {
        AlertDialog.Builder builder = new AlertDialog.Builder(B.context)
                .setTitle(B.title)
                .setMessage(B.message)
                .setCancelable(B.m);
        if (B.positiveText != null) {
            builder.setPositiveButton(B.positiveText, B.positiveListener);
        }
        if (B.negativeText != null) {
            builder.setNegativeButton(B.negativeText, B.negativeListener);
        }
        return builder.create();
    }
}
