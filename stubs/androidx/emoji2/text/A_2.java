// Stand-in for Remote Config's settings (shrunk into androidx.emoji2.text.A_2): a is the fetch
// timeout and b the minimum fetch interval, in seconds.
package androidx.emoji2.text;

public class A_2 {
    public long a = 60L;
    public long b = 12 * 3600L;
}
