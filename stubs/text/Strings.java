// Stand-in for a string helper: a builder started with the given parts.
package text;

public final class Strings {

   public static StringBuilder builderOf(String... parts) {
      StringBuilder builder = new StringBuilder();
      for (String part : parts) {
         builder.append(part);
      }
      return builder;
   }
}
