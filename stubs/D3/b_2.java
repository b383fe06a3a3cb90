// Stand-in for the consent SDK's ConsentRequestParameters (shrunk D3.b_2): a = under age of consent, b/c = debug settings, app id.
package D3;

public final class b_2 {
    public boolean a;
    public Object b, c;
}
