// Stand-in for the Play services TaskCompletionSource (shrunk j_2): b(result) or c(exception) completes task a.
package X2;

public class j_2 {

    public final u_2 a = new u_2();

    public void b(Object result) {
        a.setResult(result);
    }

    public void c(Exception e) {
        a.setException(e);
    }
}
