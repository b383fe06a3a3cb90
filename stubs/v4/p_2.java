// Stand-in for a Play services failure listener (shrunk v4.p_2); kind 13 is the consent update's, which logs the error.
package v4;

import android.util.Log;

import com.google.android.gms.internal.ads.As;

public class p_2 {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    public void a(As error) {
        Log.w("Consent", error.code + ": " + error.message);
    }
}
