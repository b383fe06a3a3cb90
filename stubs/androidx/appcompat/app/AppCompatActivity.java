// Stand-in for AndroidX's AppCompatActivity: the one base of every screen.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentController;

import java.util.ArrayList;
import java.util.List;

import contract.ResultContract;

public class AppCompatActivity extends Activity {
    private static final int FIRST_REQUEST = 0xA000;

    public final FragmentController fragmentHost = new FragmentController(this);
    private final List<d_2> launchers = new ArrayList<>();

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * No lifecycle check in this stub, unlike AndroidX, which throws IllegalStateException when
     * registering after the activity has started.
     */
    public final d_2 registerForActivityResult(ResultContract contract, callbacks.ResultCallback callback) {
        d_2 launcher = new d_2(this, FIRST_REQUEST + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    // A result for a launcher's request goes to that launcher's callback.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = requestCode - FIRST_REQUEST;
        if (index >= 0 && index < launchers.size()) {
            launchers.get(index).deliver(resultCode, data);
        }
    }
}
