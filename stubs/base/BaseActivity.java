// Stand-in for the compat activity under its shrunk name base.BaseActivity: the same base as androidx.appcompat.app.AppCompatActivity.
package base;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
