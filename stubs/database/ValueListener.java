// Stand-in for the Realtime Database ValueEventListener: onFavouritesLoaded gets the value read,
// onError the failure.
package database;

public interface ValueListener {
    void onFavouritesLoaded(Snapshot snapshot);

    void onError(DatabaseFailure failure);
}
