// Stand-in for the ads SDK's banner view (AdView; e2.g_2 also in its helper role): a plain view of the banner
// height marked as an ad; loading reports to its listener on the main thread.
package e2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.As;

public class g_2 extends FrameLayout {
    public int heightDp = 50;
    public String adUnitId;
    public AdListener listener;
    public boolean paused, destroyed;

    public g_2(Context context) {
        super(context);
        setContentDescription("Advertisement");
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
    }

    public void setAdSize(int widthDp, int heightDp) {
        this.heightDp = heightDp;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(e_2 request) {
        boolean ok = !destroyed;
        if (ok) setMinimumHeight(Math.round(heightDp * getResources().getDisplayMetrics().density));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && ok) listener.onAdLoaded();
            else if (listener != null) listener.onAdFailedToLoad(new As(0, "The ad view was destroyed"));
        });
    }

    // Puts the banner, at its height, as the container's only view and loads it.
    public void f(Activity activity, ViewGroup container, boolean showContainer) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        container.removeAllViews();
        container.addView(this, new ViewGroup.LayoutParams(-1, Math.round(heightDp * getResources().getDisplayMetrics().density)));
        if (showContainer) container.setVisibility(VISIBLE);
        loadAd(new e_2(new f.V_2(20)));
    }

    public void destroy() {
        destroyed = true;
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
