package haas;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

// Holds a CoroutineScope and a shared handler that ignores uncaught coroutine exceptions.
public final class CoroutineExceptionHolder {

    public CoroutineScope scope;

    public static final LoggingExceptionHandler exceptionHandler;

    static {
        exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
    }

    /**
     * Its handleException is empty, so any exception routed here is dropped without logging or
     * rethrow.
     */
    public static final class LoggingExceptionHandler extends AbstractContextElement implements CoroutineExceptionHandler {
        public LoggingExceptionHandler(CoroutineCtx.Key key) {
            super(key);
        }

        @Override
        public final void handleException(CoroutineCtx context, Throwable exception) {
        }
    }
}
