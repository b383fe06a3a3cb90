// Stand-in for Gson's reflection helper: describes a constructor for error messages.
package reflection;

import java.lang.reflect.Constructor;

public final class ReflectionUtil {
   public static final com.bumptech.glide.c_2 accessHelper = new com.bumptech.glide.c_2();

   /** For example {@code java.util.ArrayList(int)}. */
   public static String describe(Constructor<?> constructor) {
      StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
      Class<?>[] parameters = constructor.getParameterTypes();
      for (int i = 0; i < parameters.length; i++) {
         text.append(i > 0 ? ", " : "").append(parameters[i].getSimpleName());
      }
      return text.append(')').toString();
   }
}
