// Stand-in for the shared empty placeholder target.
package common;

public final class Defaults {
   public static final Object EMPTY = new Object();
}
