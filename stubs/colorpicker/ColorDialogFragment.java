// Stand-in for the colour picker library's dialog: a row of swatches (the starting colour, then presets); a tap hands the colour to the activity's onColorSelected(dialogId, color).
package colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

public class ColorDialogFragment extends DialogFragment {
    public final ColorDialogBuilder settings;
    public LinearLayout swatches;

    public ColorDialogFragment(ColorDialogBuilder settings) {
        this.settings = settings;
    }

    public static ColorDialogBuilder newBuilder() {
        return new ColorDialogBuilder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        swatches = new LinearLayout(requireContext());
        // Only the starting colour and five fixed presets appear; the type, alpha, custom, shape
        // and shades settings go unused, though the library's dialog applies them.
        for (int color : new int[]{settings.color, 0xFFF44336, 0xFF4CAF50, 0xFF2196F3, 0xFFFFEB3B, 0xFFFFFFFF}) {
            View swatch = new View(requireContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                ((ColorSelectionListener) getActivity()).onColorSelected(settings.dialogId, color);
                dismiss();
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(100, 100));
        }
        dialog.setContentView(swatches);
        return dialog;
    }
}
