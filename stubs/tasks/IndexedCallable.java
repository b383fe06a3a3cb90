// Stand-in for Remote Config's call object (shrunk IndexedCallable): kind 5 applies the settings.
package tasks;

import androidx.emoji2.text.A_2;

import config.RemoteConfigClient;

import java.util.concurrent.Callable;

public class IndexedCallable implements Callable {

    public final Object target;
    public final int kind;
    public final Object arg;

    public IndexedCallable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 5:
                ((RemoteConfigClient) target).setConfigSettings((A_2) arg);
                return null;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
