// Stand-in for Firestore's server-timestamp transform operation.
package transforms;

public enum ServerTimestampOperation {
   INSTANCE
}
