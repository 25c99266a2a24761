/*
 * Deferred task that hands the stored request and listener to the owner's dispatcher, then records
 * the request with the owner's tracker. Dispatch runs before tracking, and call always returns
 * null.
 */
package haas;

public final class ServiceCallTask implements ServiceTask.Callback {
    public final TaskOwner owner;
    public final ServiceRequest request;
    public final TaskListener listener;

    public ServiceCallTask(TaskOwner owner, ServiceRequest request, TaskListener listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        TaskOwner owner = this.owner;
        owner.dispatcher.dispatch(this.request, this.listener);
        owner.tracker.track(this.request, 1);
        return null;
    }
}
