package app.datastore

import androidx.datastore.core.CorruptionException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

// variant 0: arg is the ObjectRef receiving the data read, block the IntRef receiving its version.
// variant 1: arg is the caller's CoroutineContext, block the transform to apply.
class DataStoreUpdateContinuation<T>(
    val variant: Int,
    val store: PersistentStore<T>,
    val arg: Any?,
    val block: Any?
) {
    suspend operator fun invoke(): Any? {
        if (variant == 0) {
            @Suppress("UNCHECKED_CAST")
            val current = arg as Ref.ObjectRef<T>
            val version = block as Ref.IntRef
            // If reading fails with CorruptionException, the value currently in current is written
            // back and the returned version is recorded instead.
            try {
                current.element = store.data()
                version.element = store.version().get()
            } catch (e: CorruptionException) {
                version.element = store.write(current.element, true)
            }
            return Unit
        } else {
            // The holder's hash is compared after the transform to detect in-place mutation of the
            // value it was given.
            val holder = store.read(true)
            val updated = withContext(arg as CoroutineContext) {
                @Suppress("UNCHECKED_CAST")
                (block as suspend (DataHolder<T>) -> Any?)(holder)
            }
            // A null value counts as hash 0, the same value used for a null key when a holder is
            // built.
            val currentHash = holder.value?.hashCode() ?: 0
            if (currentHash != holder.hash) {
                error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            }
            // The store is written only when the transform returns a value unequal to the one
            // read; an equal result leaves the version unchanged.
            if (holder.value != updated) {
                @Suppress("UNCHECKED_CAST")
                store.write(updated as T, true)
            }
            return updated
        }
    }
}
