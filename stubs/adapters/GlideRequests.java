// Stand-in for Glide's generated request manager (GlideApp's GlideRequests): starts requests for one context.
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.b_2;

public class GlideRequests {
    public final b_2 glide;
    public final Context context;

    public GlideRequests(b_2 glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public GlideRequest asBitmap() {
        return new GlideRequest(this, true);
    }

    public GlideRequest load(Object model) {
        return (GlideRequest) new GlideRequest(this, false).load(model);
    }

    /** asBitmap */
    public GlideRequest g() {
        return asBitmap();
    }

    /** asDrawable */
    public GlideRequest z() {
        return new GlideRequest(this, false);
    }

    public GlideRequest u(String url) {
        return load(url);
    }

    public GlideRequest q(Drawable drawable) {
        return load(drawable);
    }

    /** A storage reference: it is loaded from the URL its toString gives. */
    public GlideRequest s(Object storageReference) {
        return load(storageReference);
    }
}
