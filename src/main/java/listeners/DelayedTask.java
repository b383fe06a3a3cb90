package listeners;

import com.galnonia.lifehacks.activities.QuotePreviewActivity;

// A posted step by kind; 1 closes QuotePreviewActivity's loading dialog once the preview shows.
public class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) utils.AppUtils.dismissDialog(((QuotePreviewActivity) target).progressDialog);
    }
}
