// Stand-in for FieldValue.delete().
package values;

public final class DeleteValue extends SentinelValue {
   @Override
   public String methodName() {
      return "FieldValue.delete";
   }
}
