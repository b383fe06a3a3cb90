// Stand-in for the ads SDK's AdRequest.Builder (shrunk f.V_2); the number is the builder's variant.
package f;

public class V_2 {
    public final int kind;

    public V_2(int kind) {
        this.kind = kind;
    }
}
