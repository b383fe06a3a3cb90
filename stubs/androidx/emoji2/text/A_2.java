// Stand-in for Remote Config's settings (shrunk A_2): a fetch timeout, b minimum fetch interval (s).
package androidx.emoji2.text;

public class A_2 {
    public long a;
    public long b;
}
