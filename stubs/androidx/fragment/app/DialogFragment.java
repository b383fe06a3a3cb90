// Stand-in for AndroidX's DialogFragment: a fragment shown in its own dialog; show(manager, tag) (shrunk j0) opens it.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    /** The dialog that shows this fragment; by default a plain dialog holding onCreateView's view. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        manager.add(0, this, tag);
        dialog = onCreateDialog(null);
        View content = onCreateView(LayoutInflater.from(dialog.getContext()), null, null);
        if (content != null) {
            view = content;
            dialog.setContentView(content);
            onViewCreated(content, null);
        }
        dialog.setOnDismissListener(d -> manager.remove(this));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
