/*
 * Runs one of five actions chosen by kind, each casting target and payload to the types that
 * action needs. The actions are: dispatching an item, setting or clearing a conditional property,
 * sending a measurement flag to a consent service, handling a service disconnect, and timing out a
 * pending request. If a kind is paired with objects of other types, run fails with
 * ClassCastException.
 */
package haas;

import android.content.ComponentName;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzo;

public final class DispatchTask2 implements Runnable {
    public final int kind;

    public final Object target;

    public final Object payload;

    public DispatchTask2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the timeout task. Kind 4 reaches the default branch, and here the tracker goes in
     * payload and the request in target, the reverse of the constructor order.
     */
    public DispatchTask2(WM0Alias var, PendingRequest var2) {
        this.kind = 4;
        this.payload = var;
        this.target = var2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch(kind) {
            case 0:
                Dispatcher.dispatch((Dispatcher) this.target, (DispatchItem) this.payload);
                break;
            case 1:
                final ClientOwner owner = (ClientOwner) this.target;
                // prepare runs before the event is read.
                owner.manager.prepare();
                zzae event = (zzae) this.payload;
                // A null result from event.c.zza() clears the conditional property and anything
                // else sets it. Either way, this happens only if findAppInfo finds info for the
                // package named in event.a.
                if (event.c.zza() == null) {
                    final MeasurementManager2 measurementManager = owner.manager;
                    measurementManager.getClass();
                    final String packageName = event.a;
                    ArgumentChecks.checkString(packageName);
                    final zzo zzo = measurementManager.findAppInfo(packageName);
                    if (zzo != null) {
                        measurementManager.clearConditionalProperty(event, zzo);
                    }
                } else {
                    final MeasurementManager2 measurementManager2 = owner.manager;
                    measurementManager2.getClass();
                    final String packageName2 = event.a;
                    ArgumentChecks.checkString(packageName2);
                    final zzo zzo2 = measurementManager2.findAppInfo(packageName2);
                    if (zzo2 != null) {
                        measurementManager2.setConditionalProperty(event, zzo2);
                    }
                }
                break;
            case 2:
                final zzo zze = (zzo) this.payload;
                final ConsentManager consentManager = (ConsentManager) this.target;
                final ConsentService service = consentManager.service;
                // With no bound service the call is dropped after an error is logged; nothing here
                // retries it.
                if (service == null) {
                    consentManager.logs().error.log("Failed to send measurementEnabled to service");
                    break;
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    service.sendMeasurementEnabled(zze);
                    // afterServiceCall runs only when the send didn't throw; a RemoteException
                    // skips it and is logged instead.
                    consentManager.afterServiceCall();
                } catch (RemoteException ex) {
                    consentManager.logs().error.logWith("Failed to send measurementEnabled to the service", ex);
                }
                break;
            case 3:
                final ConsentManager connectedManager = ((MeasurementServiceConnection) this.target).manager;
                connectedManager.checkThread();
                // A disconnect with no service set does nothing. Otherwise the service is cleared,
                // the component name is logged, and connectIfNeeded runs after a second thread
                // check.
                if (connectedManager.service != null) {
                    connectedManager.service = null;
                    connectedManager.logs().info.logWith("Disconnected from device MeasurementService", (ComponentName) this.payload);
                    connectedManager.checkThread();
                    connectedManager.connectIfNeeded();
                    break;
                }
                break;
            // Any kind other than 0 to 3 lands here, not only 4.
            default:
                final WM0Alias tracker = (WM0Alias) this.payload;
                final int requestId = ((PendingRequest) this.target).id;
                // Holding the tracker's lock makes the lookup and removal one step. A request
                // already removed from pending elsewhere is therefore not failed a second time.
                synchronized (tracker) {
                    final PendingRequest request = (PendingRequest) tracker.pending.get(requestId);
                    if (request != null) {
                        tracker.pending.remove(requestId);
                        request.fail(new RequestException("Timed out waiting for response", null));
                        tracker.releaseIfIdle();
                    }
                }
        }
    }

}
