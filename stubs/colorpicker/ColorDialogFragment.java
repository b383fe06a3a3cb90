// Stand-in for the colour picker library's dialog: a row of preset colours (the starting colour first); a tap hands the colour to the activity's onColorSelected(dialogId, color).
package colorpicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

public class ColorDialogFragment extends DialogFragment {

    public static final int[] PRESETS = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF607D8B, Color.WHITE};

    public final ColorDialogBuilder settings;
    /** The swatches in the order shown. */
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
        int size = (int) (40 * requireContext().getResources().getDisplayMetrics().density);
        addSwatch(settings.color, size);
        for (int color : PRESETS) addSwatch(color, size);
        dialog.setContentView(swatches);
        return dialog;
    }

    private void addSwatch(int color, int size) {
        View swatch = new View(requireContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> {
            if (getActivity() instanceof ColorSelectionListener) {
                ((ColorSelectionListener) getActivity()).onColorSelected(settings.dialogId, color);
            }
            dismiss();
        });
        swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
    }
}
