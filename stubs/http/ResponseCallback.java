// Stand-in for OkHttp's Callback: hears the answer of a call, or the failure that stopped it.
package http;

import java.io.IOException;

public interface ResponseCallback {
    void onResponse(HttpResponse response);

    void onFailure(IOException exception);
}
