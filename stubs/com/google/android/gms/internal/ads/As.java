// Stand-in for the ads/consent SDK's error object (shrunk name As): a code and a message.
package com.google.android.gms.internal.ads;

public class As {
    public final int code;
    public final String message;

    public As(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
