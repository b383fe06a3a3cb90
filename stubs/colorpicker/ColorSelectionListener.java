// Stand-in for the colour picker library's listener: the activity that hears the chosen colour.
package colorpicker;

public interface ColorSelectionListener {
    void onColorSelected(int dialogId, int color);
}
