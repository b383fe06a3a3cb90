// Stand-in for AndroidX's ActivityResultLauncher (shrunk name d_2): N(input) starts the contract's intent for a result.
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

    /** Launches the contract's intent for the given input. */
    public void N(Object input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }

    /** Hands the activity's result, parsed by the contract, to the callback. */
    public void deliver(int resultCode, Intent data) {
        callback.onResult(contract.parseResult(resultCode, data));
    }
}
