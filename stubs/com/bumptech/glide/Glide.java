// Stand-in for Glide's public entry point; it hands on to the one loader in b_2.
package com.bumptech.glide;

import android.content.Context;

import adapters.GlideRequests;

public final class Glide {

    private Glide() {
    }

    public static GlideRequests with(Context context) {
        return b_2.e(context);
    }
}
