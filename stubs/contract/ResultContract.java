// Stand-in for AndroidX's ActivityResultContract; kind 3 (the image cropper's) picks an image from the gallery and returns its Uri, or null.
package contract;

import android.app.Activity;
import android.content.Intent;

public class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Object input) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public Object parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
