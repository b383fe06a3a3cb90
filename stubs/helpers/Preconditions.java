// Stand-in for Firestore's assertion helpers.
package helpers;

public final class Preconditions {

   public static void checkState(boolean condition, String message) {
      if (!condition) {
         throw new IllegalStateException(message);
      }
   }

   public static void fail(String format, Object... args) {
      throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
   }
}
