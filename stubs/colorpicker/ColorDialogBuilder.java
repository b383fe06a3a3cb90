// Stand-in for the colour picker library's dialog builder: its settings, and create() for the dialog.
package colorpicker;

public class ColorDialogBuilder {
    public int dialogId = 0;
    public int dialogType;
    public boolean showAlphaSlider;
    public boolean allowCustom;
    public int colorShape;
    public int color = 0xFF000000;
    public boolean showColorShades;

    public ColorDialogFragment create() {
        return new ColorDialogFragment(this);
    }
}
