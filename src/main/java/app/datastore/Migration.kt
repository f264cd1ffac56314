package app.datastore

// One step of WidgetHelpers.runMigrations: migrate runs only when shouldMigrate says so, and
// cleanUp after the migrated data has been stored.
interface Migration<T> {
    suspend fun shouldMigrate(currentData: T): Boolean

    suspend fun migrate(currentData: T): T

    suspend fun cleanUp()
}
