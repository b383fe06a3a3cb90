// Stand-in for Glide's RequestBuilder under its shrunk member names; forwards to RequestBuilder.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.concurrent.Executor;

public class m_2 extends RequestBuilder {

    protected m_2(adapters.GlideRequests manager, boolean asBitmap) {
        super(manager, asBitmap);
    }

    public m_2 V(Object model) {
        load(model);
        return this;
    }

    public RequestBuilder i(int errorId) {
        return error(errorId);
    }

    public RequestBuilder r(int placeholderId) {
        return placeholder(placeholderId);
    }

    public RequestBuilder f(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public void N(ImageView view) {
        into(view);
    }

    // into(target, listener, options, callbackExecutor); the options are this request's own.
    public void O(Target target, Listener listener, RequestBuilder options, Executor executor) {
        start(target, listener, executor);
    }
}
