/*
 * Binder callback that handles three transaction codes sent during a remote service's
 * initialisation. Codes 1 and 3 package the result into a ResultMessage, post it to the waiting
 * client's handler, and then clear the client, so each request is answered once. Code 3 first
 * stores the connection info and may update the shared telemetry configuration. Unknown codes
 * return false; handled ones write a no-exception reply.
 */
package haas;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzk;

public abstract class GmsCallbackStub extends InterfaceBinder {
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                int intFieldHeader = data.readInt();
                IBinder strongBinder = data.readStrongBinder();
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.finishParcel(data);
                // The cast requires the concrete object to be a GmsCallbackImpl, whose client and
                // clientId hold the pending request.
                GmsCallbackImpl gmsCallbackImpl = (GmsCallbackImpl) this;
                Checks.checkStateNotNull("onPostInitComplete can be called only once per call to getRemoteService", gmsCallbackImpl.client);
                RemoteServiceClient gmsClient = gmsCallbackImpl.client;
                gmsClient.getClass();
                ResultMessage resultMessage = new ResultMessage(gmsClient, intFieldHeader, strongBinder, bundle);
                Handler handler = gmsClient.handler;
                // Message what 1 carries clientId as arg1 and the ResultMessage as obj; it is
                // handled on the handler's thread, not on the binder thread.
                handler.sendMessage(handler.obtainMessage(1, gmsCallbackImpl.clientId, -1, resultMessage));
                // Clearing client makes any later callback for the same request fail the state
                // check above.
                gmsCallbackImpl.client = null;
                break;
            }
            case 2: {
                // Code 2 only consumes its int and Bundle from the parcel and then acknowledges
                // like the other codes.
                data.readInt();
                Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.finishParcel(data);
                new Exception();
                break;
            }
            case 3: {
                int intFieldHeader2 = data.readInt();
                IBinder strongBinder2 = data.readStrongBinder();
                zzk zzkVar = (zzk) ParcelHelper.readParcelable(data, zzk.CREATOR);
                ParcelHelper.finishParcel(data);
                GmsCallbackImpl gmsCallbackImpl = (GmsCallbackImpl) this;
                RemoteServiceClient gmsClient2 = gmsCallbackImpl.client;
                Checks.checkStateNotNull("onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService", gmsClient2);
                Checks.checkNotNull(zzkVar);
                // Connection info is stored on the client before the result is posted, so it is
                // already set when the handler runs.
                gmsClient2.connectionInfo = zzkVar;
                if (gmsClient2.isTelemetryEnabled()) {
                    ConnectionTelemetryConfiguration telemetryConfiguration = zzkVar.d;
                    TelemetryConfigHolder telemetryConfigHolderInstance = TelemetryConfigHolder.getInstance();
                    RootTelemetryConfiguration rootTelemetryConfiguration = telemetryConfiguration == null ? null : telemetryConfiguration.a;
                    // The holder is updated under its own lock. A missing incoming configuration
                    // resets it to DEFAULT_CONFIG. Otherwise the incoming one replaces the stored
                    // one only if none is stored or the stored a is smaller: stored 2 with
                    // incoming 3 is replaced, while incoming 1 keeps 2.
                    synchronized (telemetryConfigHolderInstance) {
                        if (rootTelemetryConfiguration == null) {
                            rootTelemetryConfiguration = TelemetryConfigHolder.DEFAULT_CONFIG;
                            telemetryConfigHolderInstance.configuration = rootTelemetryConfiguration;
                        } else {
                            RootTelemetryConfiguration rootTelemetryConfiguration2 = telemetryConfigHolderInstance.configuration;
                            if (rootTelemetryConfiguration2 == null || rootTelemetryConfiguration2.a < rootTelemetryConfiguration.a) {
                                telemetryConfigHolderInstance.configuration = rootTelemetryConfiguration;
                            }
                        }
                    }
                }
                Bundle bundle3 = zzkVar.a;
                // client is still set from the earlier check, so this check passes again; the
                // result then follows the same posting path as code 1, using the Bundle from the
                // connection info.
                Checks.checkStateNotNull("onPostInitComplete can be called only once per call to getRemoteService", gmsCallbackImpl.client);
                RemoteServiceClient gmsClient3 = gmsCallbackImpl.client;
                gmsClient3.getClass();
                ResultMessage resultMessage2 = new ResultMessage(gmsClient3, intFieldHeader2, strongBinder2, bundle3);
                Handler handler2 = gmsClient3.handler;
                handler2.sendMessage(handler2.obtainMessage(1, gmsCallbackImpl.clientId, -1, resultMessage2));
                gmsCallbackImpl.client = null;
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    public GmsCallbackStub(String descriptor) {
        super(descriptor);
    }
}
