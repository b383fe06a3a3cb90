// Stand-in for the Realtime Database DatabaseError: why a read failed.
package database;

public class DatabaseFailure {

    public final Exception cause;

    public DatabaseFailure(Exception cause) {
        this.cause = cause;
    }

    public String getMessage() {
        return String.valueOf(cause.getMessage());
    }

    public Exception toException() {
        return new Exception("Firebase Database error: " + getMessage(), cause);
    }
}
