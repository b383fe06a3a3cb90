// Stand-in for the custom-class mapper's error path (where in the input a value sits).
package mapping;

public final class ErrorPath {
   public static final ErrorPath ROOT = new ErrorPath(null, "");

   public final ErrorPath parent;
   public final String name;

   public ErrorPath(ErrorPath parent, String name) {
      this.parent = parent;
      this.name = name;
   }

   public ErrorPath child(String childName) {
      return new ErrorPath(this, childName);
   }
}
