package handlers;

import app.ui.listeners.CreditDialogClickListener;

/**
 * A step run after a delay, by kind. Kind 14: closes the credit dialog once its source URL has
 * been opened (CreditDialogClickListener).
 */
public class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                utils.AppUtils.dismissDialog(((CreditDialogClickListener) target).dialog);
                break;
            default:
                break;
        }
    }
}
