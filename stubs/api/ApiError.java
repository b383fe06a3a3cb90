// Stand-in for Play services' ApiException: a failure with a status code.
package api;

public class ApiError extends Exception {
   public final Status status;

   public ApiError(int code) {
      super("API error " + code);
      this.status = new Status(code);
   }

   public static final class Status {
      public final int code;

      Status(int code) {
         this.code = code;
      }
   }
}
