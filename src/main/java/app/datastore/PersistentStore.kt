package app.datastore

import androidx.datastore.core.CorruptionException
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow

// Keeps one value in file, turned into text by encode and back by decode; a missing file reads as
// defaultValue.
class PersistentStore<T>(
    val file: File,
    val encode: (T) -> String,
    val decode: (String) -> T,
    val defaultValue: T
) : DataUpdater<T> {
    private val versionCounter = VersionCounter()

    // Each written holder goes here; the latest one stays readable.
    val changes = MutableSharedFlow<DataHolder<*>>(replay = 1)

    /**
     * Each call returns the same counter, so get() reflects later writes.
     */
    fun version(): VersionCounter = versionCounter

    /**
     * Unlike read, this leaves an unreadable file in place. It throws CorruptionException with the
     * decode failure as the cause.
     */
    fun data(): T {
        if (!file.exists()) {
            return defaultValue
        }
        return try {
            decode(file.readText())
        } catch (e: Exception) {
            throw CorruptionException("Unable to read $file", e)
        }
    }

    // Reads the value and its version; a file that can't be read is replaced by the default.
    // updateData passes true, as it reads within its own update.
    suspend fun read(withinUpdate: Boolean): DataHolder<T> {
        // The value starts as defaultValue, which remains when an unreadable file is replaced.
        val current = Ref.ObjectRef<T>()
        current.element = defaultValue
        val version = Ref.IntRef()
        DataStoreUpdateContinuation(0, this, current, version).invoke()
        // A null value is given hash 0.
        return DataHolder(current.element, current.element?.hashCode() ?: 0, version.element)
    }

    // Stores value and returns the store's new version.
    suspend fun write(value: T, shouldNotify: Boolean): Int {
        val counter = Ref.IntRef()
        // The writer encodes the value inside the continuation, and counter receives the new
        // version: 1 after the first write, 2 after the second.
        DataStoreVersionContinuation(counter, this, value, shouldNotify).invoke(object : StoreWriter {
            override suspend fun write(value: Any?) {
                @Suppress("UNCHECKED_CAST")
                file.writeText(encode(value as T))
            }
        })
        return counter.element
    }

    override suspend fun updateData(transform: suspend (T) -> T): T {
        // The transform sees only the value, not its hash or version.
        val block: suspend (DataHolder<T>) -> T = { holder -> transform(holder.value) }
        @Suppress("UNCHECKED_CAST")
        return DataStoreUpdateContinuation(1, this, coroutineContext, block).invoke() as T
    }
}

// The store's version, raised by each write.
class VersionCounter {
    /**
     * The AtomicInteger is created on first use; it starts at 0.
     */
    val holder: Lazy<Any> = lazy { AtomicInteger() }

    fun get(): Int = (holder.value as AtomicInteger).get()
}
