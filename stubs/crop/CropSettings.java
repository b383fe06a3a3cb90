// Stand-in for the image cropper's crop options: the aspect ratio and the sources offered.
package crop;

public class CropSettings {
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;
    public boolean includeGallery = true;
    public boolean includeCamera = true;
}
