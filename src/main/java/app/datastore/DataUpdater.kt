package app.datastore

/**
 * PersistentStore implements this interface. The transform may suspend and receives the stored
 * value.
 */
interface DataUpdater<T> {
    // Stores what transform makes of the current value and returns it.
    suspend fun updateData(transform: suspend (T) -> T): T
}
