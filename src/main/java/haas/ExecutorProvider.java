/*
 * Each get call returns a new LoggingExecutor that wraps a fresh single-thread executor; Holder
 * keeps one shared provider.
 */
package haas;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements TypedSource {
    @Override
    public final Object get() {
        return new LoggingExecutor(Executors.newSingleThreadExecutor());
    }

    public static final class Holder {
        public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }
}
