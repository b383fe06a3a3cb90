// Stand-in for the ads SDK's logger (shrunk name xd): h() logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class xd {
    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
