// Stand-in for AndroidX's ActivityResultContract (kind 3: the image cropper's contract, here picking an image from the gallery).
package contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    /** The intent that asks for the result. */
    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 3:
            default:
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    /** The result handed to the callback: the chosen image's Uri, or null when nothing was chosen. */
    public Object parseResult(int resultCode, Intent data) {
        switch (kind) {
            case 3:
            default:
                return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
    }
}
