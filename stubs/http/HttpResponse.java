// Stand-in for OkHttp's Response: the status code, headers and body of one answer.
package http;

public class HttpResponse {
    public final int code;
    public final HttpHeaders headers;
    public final ResponseBody body;

    public HttpResponse(int code, HttpHeaders headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
