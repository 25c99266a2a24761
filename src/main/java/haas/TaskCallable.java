/*
 * Callable with two behaviors chosen by kind. For kind 0, set by the no-argument constructor,
 * target must be assigned a ServiceOwner before call. The call then returns a CallbackEvent named
 * internal.registerCallback that carries that owner's handlers. For kind 1 the call initializes
 * the client's manager, checks its event logger and then always throws IllegalStateException.
 */
package haas;

import com.google.android.gms.measurement.internal.zzbd;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    public Object target;

    public TaskCallable() {
        this.kind = 0;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (this.kind == 0) {
            ServiceOwner serviceOwner = (ServiceOwner) this.target;
            serviceOwner.getClass();
            CallbackEvent event = new CallbackEvent("internal.registerCallback");
            event.handlers = serviceOwner.handlers;
            return event;
        }
        ClientOwner clientOwner = (ClientOwner) this.target;
        clientOwner.manager.ensureInitialized();
        EventLogger eventLogger = clientOwner.manager.eventLogger;
        MeasurementManager2.requireInitialized(eventLogger);
        eventLogger.verifyState();
        ((ServiceRegistry) eventLogger.registry).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    public TaskCallable(ClientOwner clientOwner, zzbd data, String name) {
        this.kind = 1;
        this.target = clientOwner;
    }
}
