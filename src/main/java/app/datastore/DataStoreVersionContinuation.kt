/*
 * Increments the store's shared atomic version and records it in counter, then writes key through
 * writer; when shouldNotify is set, emits key with its hash (0 for null) and that version.
 */
package app.datastore

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class DataStoreVersionContinuation<T>(
    val counter: Ref.IntRef,
    val store: PersistentStore<T>,
    val key: Any?,
    val shouldNotify: Boolean
) {
    suspend operator fun invoke(writer: StoreWriter) {
        val nextVersion = (store.version().holder.value as AtomicInteger).incrementAndGet()
        counter.element = nextVersion
        writer.write(key)
        if (shouldNotify) {
            store.changes.emit(DataHolder(key, key?.hashCode() ?: 0, counter.element))
        }
    }
}
