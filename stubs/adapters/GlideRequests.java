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

    // asDrawable
    public GlideRequest z() {
        return new GlideRequest(this, false);
    }

    public GlideRequest load(Object model) {
        return z().W(model);
    }

    public GlideRequest g() {
        return asBitmap();
    }

    public GlideRequest u(String url) {
        return load(url);
    }

    public GlideRequest q(Drawable drawable) {
        return load(drawable);
    }

    // A storage reference loads from the URL its toString gives.
    public GlideRequest s(Object storageReference) {
        return load(storageReference);
    }
}
