/*
 * Gets a callback run against a shared ServiceConnector's bound service. While a bind is under
 * way, the callback waits in pending. With a service already bound and no bind in progress, it
 * runs at once. Otherwise this starts the bind and queues the callback. If bindService returns
 * false, each pending task that has a completer fails with a ConnectionError, and the queue is
 * emptied.
 */
package haas;

import java.util.ArrayList;

public final class ServiceBinder extends BaseTask {
    public final ServiceConnector connector;
    public final ServiceCallback callback;

    public ServiceBinder(final ServiceConnector connector, final Completer completer, final ServiceCallback serviceCallback) {
        super(completer);
        this.connector = connector;
        this.callback = serviceCallback;
    }

    @Override
    public final void bind() {
        final ServiceConnector connector = this.connector;
        final BoundService boundService = connector.boundService;
        final ArrayList<BaseTask> pending = connector.pending;
        final ServiceCallback callback = this.callback;
        final ConnectionLogger logger = connector.logger;
        if (boundService != null || connector.bindingInProgress) {
            // bindingInProgress is checked first, so a callback is queued whenever a bind is under
            // way, even if boundService is already set.
            if (connector.bindingInProgress) {
                logger.log("Waiting to bind to the service.");
                pending.add(callback);
            } else {
                callback.run();
            }
        } else {
            logger.log("Initiate binding to the service.");
            pending.add(callback);
            final ConnectionListener connectionListener = new ConnectionListener(connector);
            connector.connectionListener = connectionListener;
            // Set before bindService, so any bind request that arrives while the bind is pending
            // is queued instead of starting a second bind.
            connector.bindingInProgress = true;
            // Flag 1 is BIND_AUTO_CREATE.
            if (!connector.context.bindService(connector.bindIntent, connectionListener, 1)) {
                logger.log("Failed to bind to the service.");
                connector.bindingInProgress = false;
                for (final BaseTask serviceCallback : pending) {
                    // Each pending task gets its own ConnectionError; tasks without a completer
                    // are skipped rather than failed.
                    final ConnectionError connectionError = new ConnectionError("Failed to bind to the service.");
                    final Completer completer = serviceCallback.completer;
                    if (completer == null) {
                        continue;
                    }
                    completer.setException(connectionError);
                }
                pending.clear();
            }
        }
    }
}
