// Stand-in for the Realtime Database DatabaseError: why a read failed.
package database;

public class DatabaseFailure {

    public final Exception cause;

    public DatabaseFailure(Exception cause) {
        this.cause = cause;
    }

    public Exception toException() {
        return new Exception("Firebase Database error: " + cause.getMessage(), cause);
    }
}
