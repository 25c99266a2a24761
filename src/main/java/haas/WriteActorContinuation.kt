/*
 * Suspending wrapper that passes an update message to StoreImpl.handleUpdate for the given store.
 */
package haas

internal suspend fun writeActorContinuation(channel: StoreImpl<Any>, message: StoreMessage.Update) {
    StoreImpl.handleUpdate(channel, message)
}
