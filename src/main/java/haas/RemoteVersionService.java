/*
 * Binder interface exposing a version number and a RemoteConfig; either call may throw
 * RemoteException.
 */
package haas;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteVersionService extends IInterface {
    int getVersion() throws RemoteException;

    RemoteConfig getConfig() throws RemoteException;
}
