/*
 * Starts session tracking for a ServiceModule whose context belongs to an Application: it
 * registers SessionLifecycleCallbacks, then launches SessionsInitCoroutine on a new scope built
 * from the given context.
 */
package haas

import android.app.Application
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FirebaseSessionsInitializer(
    val app: ServiceModule,
    val settings: SessionSettings,
    context: CoroutineContext,
    registrar: SessionRegistrar
) {
    init {
        app.checkNotDeleted()
        val appContext = app.context.applicationContext
        if (appContext is Application) {
            // Callbacks are registered before the coroutine runs; the coroutine later attaches its
            // client to SessionLifecycleCallbacks and checks its pending flag.
            appContext.registerActivityLifecycleCallbacks(SessionLifecycleCallbacks)
            CoroutineScope(context).launch {
                SessionsInitCoroutine(context, registrar, app, settings).run()
            }
        } else {
            appContext::class.java.toString()
        }
    }
}
