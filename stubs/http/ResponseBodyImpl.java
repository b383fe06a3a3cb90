// Stand-in for OkHttp's real response body: the content type and the source the body is read from.
package http;

import streams.BufferedSource;

public class ResponseBodyImpl extends ResponseBody {
    private final String contentType;
    public final BufferedSource source;

    public ResponseBodyImpl(String contentType, BufferedSource source) {
        this.contentType = contentType;
        this.source = source;
    }

    @Override
    public String contentType() {
        return contentType;
    }
}
