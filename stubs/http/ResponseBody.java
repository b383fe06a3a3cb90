// Stand-in for OkHttp's ResponseBody: the body's content type.
package http;

public abstract class ResponseBody {
    public abstract String contentType();
}
