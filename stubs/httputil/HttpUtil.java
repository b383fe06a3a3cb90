// Stand-in for OkHttp's client and its util: enqueue runs a GET on its own thread and hands the answer to the callback; charsetFor reads a content type's charset.
package httputil;

import http.HttpHeaders;
import http.HttpResponse;
import http.ResponseBodyImpl;
import http.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import streams.BufferedSource;

public final class HttpUtil {
    private HttpUtil() {
    }

    public static void enqueue(String url, ResponseCallback callback) {
        new Thread(() -> {
            HttpResponse response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in == null) in = new java.io.ByteArrayInputStream(new byte[0]);
                response = new HttpResponse(code, new HttpHeaders(connection.getHeaderFields()),
                        new ResponseBodyImpl(connection.getContentType(), new BufferedSource(in)));
            } catch (IOException e) {
                callback.onFailure(e);
                return;
            }
            callback.onResponse(response);
        }, "http-call").start();
    }

    /** The charset a content type names, UTF-8 when it names none. */
    public static Charset charsetFor(BufferedSource source, String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    try {
                        return Charset.forName(pair[1].trim().replace("\"", ""));
                    } catch (Exception ignored) {
                        // An unknown charset falls back to UTF-8.
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
