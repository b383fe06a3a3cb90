// Stand-in for Glide's generated request builder (GlideApp's GlideRequest).
package adapters;

import android.widget.ImageView;

import com.bumptech.glide.m_2;

public class GlideRequest extends m_2 {

    GlideRequest(GlideRequests manager, boolean asBitmap) {
        super(manager, asBitmap);
    }

    /** load */
    public GlideRequest W(Object model) {
        load(model);
        return this;
    }

    /** centerCrop: the image fills the view, cut to its shape. */
    public GlideRequest Z() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }
}
