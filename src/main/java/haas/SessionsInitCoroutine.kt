/*
 * Finishes session setup: when a subscriber requires it and settings enable it, it registers a
 * messenger, hands the client to SessionLifecycleCallbacks and adds a listener to the app.
 */
package haas

import android.os.Messenger
import kotlin.coroutines.CoroutineContext

class SessionsInitCoroutine(
    private val context: CoroutineContext,
    private val registrar: SessionRegistrar,
    private val app: ServiceModule,
    private val settings: SessionSettings
) {
    suspend fun run() {
        val subscribers = SubscriberRegistry.loadSubscribers().values
        // Nothing is fetched or registered unless some subscriber requires it.
        if (!subscribers.any { it.isRequired() }) return
        settings.fetch()
        // The local flag wins, then the default flag; both null means enabled.
        val enabled = settings.localFlag.get() ?: (settings.defaultFlag.get() ?: true)
        if (enabled) {
            val client = MessengerClient(context)
            registrar.register(Messenger(MessengerClient.SessionUpdateHandler(context)), client.connection)
            SessionLifecycleCallbacks.client = client
            // A pending flag set before the client existed is consumed once here.
            if (SessionLifecycleCallbacks.pending) {
                SessionLifecycleCallbacks.pending = false
                client.sendMessage(1)
            }
            val handler = MultiTypeHandler(8)
            app.checkNotDeleted()
            app.mListeners.add(handler)
        }
    }
}
