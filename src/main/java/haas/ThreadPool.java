/*
 * One process-wide executor, created when the class loads. Its single worker runs tasks one at a
 * time in the order they were submitted.
 */
package haas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background pool of the custom-log sender's asynchronous calls; one thread keeps the sends in
 * the order they were asked for.
 */
public final class ThreadPool {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }
}
