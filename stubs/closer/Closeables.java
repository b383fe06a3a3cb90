// Stand-in for Kotlin's Closeable.use ending: closes a resource, keeping an earlier failure as the one reported.
package closer;

import java.io.Closeable;

public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause == null) throw new RuntimeException(closeError);
            cause.addSuppressed(closeError);
        }
    }
}
