/*
 * Takes one value to persist. PersistentStore.write passes a writer that encodes it into its file.
 */
package app.datastore

interface StoreWriter {
    suspend fun write(value: Any?)
}
