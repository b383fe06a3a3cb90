// Stand-in for Glide's generated request builder (GlideApp's GlideRequest): W = load, Z = centerCrop.
package adapters;

import android.widget.ImageView;

public class GlideRequest extends com.bumptech.glide.m_2 {

    GlideRequest(GlideRequests manager, boolean asBitmap) {
        super(manager, asBitmap);
    }

    public GlideRequest W(Object model) {
        load(model);
        return this;
    }

    public GlideRequest Z() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }
}
