// Stand-in for the Realtime Database ValueEventListener.
package database;

public interface ValueListener {
    void onFavouritesLoaded(Snapshot snapshot);

    void onError(DatabaseFailure failure);
}
