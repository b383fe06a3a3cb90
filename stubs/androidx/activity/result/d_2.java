// Stand-in for AndroidX's ActivityResultLauncher (shrunk d_2): N(input) starts the contract's intent; the parsed result goes to the callback.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import contract.ResultContract;

public class d_2 {
    private final Activity activity;
    private final int requestCode;
    private final ResultContract contract;
    private final callbacks.ResultCallback callback;

    public d_2(Activity activity, int requestCode, ResultContract contract, callbacks.ResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void N(Object input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    public void deliver(int resultCode, Intent data) {
        callback.onResult(contract.parseResult(resultCode, data));
    }
}
