package listeners;

import com.galnonia.lifehacks.activities.QuotePreviewActivity;

/**
 * A posted step of a screen, by kind. Kind 1 (QuotePreviewActivity, after create): closes the
 * loading dialog once the preview is shown.
 */
public class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            utils.AppUtils.dismissDialog(((QuotePreviewActivity) target).progressDialog);
        }
    }
}
