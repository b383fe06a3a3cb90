// Stand-in for the ads SDK's VideoOptions builder (shrunk k1.l_2): a = start muted, b = custom controls, c = click to expand.
package k1;

public final class l_2 {
    public boolean a = true, b, c;
}
