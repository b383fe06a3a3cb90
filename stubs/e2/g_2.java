// Stand-in for the ads SDK's banner view (AdView, and the app's banner helper under shrunk e2.g_2): a plain view
// of the banner height marked as an ad; "loading" it reports onAdLoaded on the main thread.
package e2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.As;

import f.V_2;

public class g_2 extends FrameLayout {
    public int widthDp = 320, heightDp = 50;
    public String adUnitId;
    public AdListener listener;
    public boolean loaded, paused, destroyed;

    public g_2(Context context) {
        super(context);
        setContentDescription("Advertisement");
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The banner's height in pixels. */
    public int heightPx() {
        return Math.round(heightDp * getResources().getDisplayMetrics().density);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(e_2 request) {
        final boolean ok = !destroyed;
        if (ok) {
            setMinimumHeight(heightPx());
            loaded = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ok) listener.onAdLoaded();
            else listener.onAdFailedToLoad(new As(0, "The ad view was destroyed"));
        });
    }

    /** Puts the banner, at its height, as the only view of the container and loads it. */
    public void f(Activity activity, ViewGroup container, boolean showContainer) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        container.removeAllViews();
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx()));
        if (showContainer) container.setVisibility(VISIBLE);
        loadAd(new e_2(new V_2(20)));
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void a() {
        destroy();
    }

    public void c() {
        pause();
    }

    public void d() {
        resume();
    }
}
