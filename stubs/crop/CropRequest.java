// Stand-in for the image cropper's contract input: the crop options handed to the picker.
package crop;

public class CropRequest {
    public final CropSettings settings;

    public CropRequest(CropSettings settings) {
        this.settings = settings;
    }
}
