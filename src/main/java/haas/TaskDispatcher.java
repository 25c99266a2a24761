/*
 * Holds only the Task callback type, and the class itself is never built.
 */
package haas;

/** The lifeline repository's queue (ApiClient.enqueue): a task runs on the main thread once the categories have loaded. */
public final class TaskDispatcher {
    private TaskDispatcher() {
    }

    public interface Task {
        void execute();
    }
}
