// Stand-in for the compat activity under its shrunk name compat.CompatActivity: the same base as androidx.appcompat.app.AppCompatActivity.
package compat;

public class CompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
