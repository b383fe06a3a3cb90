package handlers;

// A delayed step by kind; 14 closes the credit dialog after its URL was opened.
public class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 14) utils.AppUtils.dismissDialog(((app.ui.listeners.CreditDialogClickListener) target).dialog);
    }
}
