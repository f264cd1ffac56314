/*
 * Tests PersistentStore over a temporary file that holds a list of ints as comma-joined text, and
 * tests WidgetHelpers.runMigrations on such a store. Each test creates stores through newStore,
 * and every store in a test shares one file path. This lets a second store read back what the
 * first one wrote.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import app.widget.WidgetHelpers
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, not a stored value, because folder.root throws until the rule has created the
     * folder, and that happens after construction.
     */
    private val file get() = File(folder.root, "store.txt")

    /**
     * Empty pieces are filtered out, so "" decodes to an empty list and "1,2" to [1, 2]. Text such
     * as "not a number" makes toInt throw, which data() wraps in CorruptionException.
     */
    private fun newStore() = PersistentStore<MutableList<Int>>(
        file,
        { it.joinToString(",") },
        { text -> text.split(",").filter { it.isNotEmpty() }.map { it.toInt() }.toMutableList() },
        mutableListOf()
    )

    @Test
    fun writeRaisesTheVersionAndGoesToChanges() = runBlocking {
        val store = newStore()
        // Versions start at 1 and each write raises the version by one.
        assertEquals(1, store.write(mutableListOf(1), true))
        assertEquals(2, store.write(mutableListOf(2), true))
        // With replay = 1 only the latest holder is kept, so single() sees the second write and
        // not the first.
        val change = store.changes.replayCache.single()
        assertEquals(listOf(2), change.value)
        assertEquals(2, change.version)
        assertEquals(listOf(2), newStore().data())
    }

    @Test
    fun updateDataWritesOnlyAChangedValueAndFailsOnOneMutatedInPlace() = runBlocking {
        val store = newStore()
        assertEquals(listOf(1), store.updateData { (it + 1).toMutableList() })
        // An equal copy leaves the version at 1, so an unchanged value is not written again.
        store.updateData { it.toMutableList() }
        assertEquals(1, store.version().get())
        // Changing the current list in place and returning it is expected to throw, and the file
        // keeps [1].
        assertThrows(IllegalStateException::class.java) { runBlocking { store.updateData { it.add(2); it } } }
        assertEquals(listOf(1), store.data())
    }

    @Test
    fun aMissingFileReadsAsTheDefaultAndAnUnreadableOneIsReplacedByIt() = runBlocking {
        val store = newStore()
        assertEquals(listOf<Int>(), store.data())
        file.writeText("not a number")
        assertThrows(CorruptionException::class.java) { store.data() }
        // read replaces the unreadable file with the default's encoding, an empty string, and
        // counts that as a write, which gives version 1.
        assertEquals(listOf<Int>(), store.read(true).value)
        assertEquals("", file.readText())
        assertEquals(1, store.version().get())
    }

    @Test
    fun migrationsRunInOrderAndCleanUpAfterTheUpdate() {
        val store = newStore()
        val log = ArrayList<String>()
        val first = IllegalStateException("first")
        val second = IllegalStateException("second")
        // Each migration appends the list's size. a matches the empty list and gives [0], b
        // matches [0] and gives [0, 1], and c never matches.
        fun migration(name: String, applies: (List<Int>) -> Boolean, failure: Throwable?) = object : DataMigration<MutableList<Int>> {
            override suspend fun shouldMigrate(currentData: MutableList<Int>) = applies(currentData)
            override suspend fun migrate(currentData: MutableList<Int>): MutableList<Int> {
                log.add("migrate $name")
                return (currentData + currentData.size).toMutableList()
            }
            override suspend fun cleanUp() {
                log.add("clean up $name with ${store.data()}")
                if (failure != null) throw failure
            }
        }
        val thrown = assertThrows(IllegalStateException::class.java) {
            runBlocking {
                WidgetHelpers.runMigrations(
                    listOf(migration("a", { it.isEmpty() }, first), migration("b", { it == listOf(0) }, second), migration("c", { false }, null)),
                    store
                )
            }
        }
        // Both clean-ups run after the migrated value is written, so each one sees [0, 1]. b's
        // clean-up still runs after a's throws.
        assertEquals(listOf("migrate a", "migrate b", "clean up a with [0, 1]", "clean up b with [0, 1]"), log)
        assertSame(first, thrown)
        // The first clean-up failure is thrown, and the later one is attached to it as suppressed.
        assertEquals(listOf(second), thrown.suppressed.toList())
    }
}
