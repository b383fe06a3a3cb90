// Stand-in for FieldValue.serverTimestamp().
package values;

public final class ServerTimestampValue extends SentinelValue {
   @Override
   public String methodName() {
      return "FieldValue.serverTimestamp";
   }
}
