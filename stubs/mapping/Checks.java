// Stand-in for the mapper's check level setting.
package mapping;

public final class Checks {
   public static int level = 0;
}
