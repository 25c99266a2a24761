/*
 * Returns a suspend lambda that writes into the caller's Ref holders; on CorruptionException the
 * version comes from store.i with the current data.
 */
package haas

import kotlin.jvm.internal.Ref

internal fun ReadCorruptionCoroutine(
    newData: Ref.ObjectRef<Any>,
    store: DataStoreImpl<Any>,
    version: Ref.IntRef
): suspend () -> Unit = {
    try {
        newData.element = store.h()
        version.element = store.f().d()
    } catch (ex: CorruptionException) {
        version.element = store.i(newData.element, true)
    }
}
