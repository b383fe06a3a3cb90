// Stand-in for Gson's JsonIOException: a type that can't be built or read.
package json;

public class JsonException extends RuntimeException {
   public JsonException(String message) {
      super(message);
   }
}
