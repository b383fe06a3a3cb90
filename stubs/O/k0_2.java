// Stand-in for the consent SDK's update request (shrunk O.k0_2): reads the consent setting (P2.Y_2) and tells the
// success listener (there is no consent form, so no form error) or, for an unknown status, the failure listener.
package O;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.As;

import P2.Y_2;

public final class k0_2 implements Runnable {

    public interface Listener {
        void onConsentInfoUpdated(As formError);
    }

    final Z1.k_2 client;
    final Listener onSuccess;
    final v4.p_2 onFailure;

    public k0_2(Z1.k_2 client, Activity activity, D3.b_2 params, Listener onSuccess, v4.p_2 onFailure) {
        this.client = client;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        String status = Y_2.status(client.context);
        boolean known = status.matches("obtained|not_required|required");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (known) onSuccess.onConsentInfoUpdated(null);
            else onFailure.a(new As(1, "Consent status unavailable: " + status));
        });
    }
}
