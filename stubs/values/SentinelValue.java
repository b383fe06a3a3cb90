// Stand-in for Firestore's FieldValue sentinels: values that stand for an operation.
package values;

public abstract class SentinelValue {
   public abstract String methodName();
}
