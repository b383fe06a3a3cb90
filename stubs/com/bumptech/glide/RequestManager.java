// Stand-in for Glide's RequestManager: starts requests for one context.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    public final Glide glide;
    public final Context context;

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder asBitmap() {
        return new RequestBuilder(this, true);
    }

    public RequestBuilder asDrawable() {
        return new RequestBuilder(this, false);
    }

    // A storage reference loads from the URL its toString gives.
    public RequestBuilder load(Object model) {
        return asDrawable().load(model);
    }
}
