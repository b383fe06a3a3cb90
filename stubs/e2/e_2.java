// Stand-in for the ads SDK's AdRequest (shrunk e2.e_2), built from f.V_2.
package e2;

import f.V_2;

public class e_2 {
    public final V_2 builder;

    public e_2(V_2 builder) {
        this.builder = builder;
    }
}
