/*
 * Pairs an injected ExecutorService with a ListenerMap that each holder creates for itself.
 */
package haas;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final ListenerMap listeners = new ListenerMap();
    public final ExecutorService executor;

    public ExecutorHolder(ExecutorService executorService) {
        this.executor = executorService;
    }
}
