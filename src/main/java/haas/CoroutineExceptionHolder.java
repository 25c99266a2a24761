/*
 * Supplies one static coroutine exception handler that can be added to any coroutine context, plus
 * a settable scope field. The handler is built once at class load and is shared by all users.
 */
package haas;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

// Holds a CoroutineScope and a shared handler that ignores uncaught coroutine exceptions.
public final class CoroutineExceptionHolder {

    public CoroutineScope scope;

    public static final LoggingExceptionHandler exceptionHandler;

    static {
        // Registering under CoroutineExceptionHandler.Key lets the coroutine machinery find this
        // element when it looks up the exception handler in a context.
        exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
    }

    public static final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public LoggingExceptionHandler(CoroutineContext.Key<?> key) {
            super(key);
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable exception) {
        }
    }
}
