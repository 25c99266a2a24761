/*
 * Binder interface with three remote calls: fetch a certificate result for a request, report
 * readiness, and register a query with a wrapped object; each call may throw RemoteException.
 */
package haas;


import com.google.android.gms.dynamic.ObjectWrapper;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public interface CertificateService extends IInterface {
    zzq getCertificate(zzo request) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean register(zzs query, ObjectWrapper objectWrapper) throws RemoteException;
}
