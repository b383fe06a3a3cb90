// Stand-in for the consent SDK's update request (shrunk O.k0_2): reads the consent setting and tells the
// success listener (no consent form exists here, so it gets no form error) or, for an unknown status, the failure listener.
package O;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.As;

import D3.b_2;
import P2.Y_2;
import Z1.k_2;

public final class k0_2 implements Runnable {

    /** Told once the consent information is up to date (the consent form's dismissal). */
    public interface Listener {
        void onConsentInfoUpdated(As formError);
    }

    final k_2 client;
    final Activity activity;
    final b_2 params;
    final Listener onSuccess;
    final v4.p_2 onFailure;

    public k0_2(k_2 client, Activity activity, b_2 params, Listener onSuccess, v4.p_2 onFailure) {
        this.client = client;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        String status = client.context.getSharedPreferences(Y_2.PREFS, 0).getString(Y_2.KEY_STATUS, "obtained");
        boolean known = status.equals("obtained") || status.equals("not_required") || status.equals("required");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (known) onSuccess.onConsentInfoUpdated(null);
            else onFailure.a(new As(1, "Consent status unavailable: " + status));
        });
    }
}
