// Stand-in for the compat activity under its shrunk name f.m_2: the same base as androidx.appcompat.app.AppCompatActivity.
package f;

public class m_2 extends androidx.appcompat.app.AppCompatActivity {
}
