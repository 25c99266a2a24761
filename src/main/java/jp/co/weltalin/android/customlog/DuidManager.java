/*
 * Resolves one identifier shared across the packages listed by CustomLogUtil.getPackageNames by
 * binding to CustomLogDataShareService in each of them. loadDuid runs once per instance, guarded
 * by duidTimestamp, and calls bindGetDuid when preferences hold no cached value. Each
 * GetDuidConnection callback reads one package's value and keeps the one with the earliest
 * non-zero timestamp. The last callback generates a value if none was found, unbinds all get
 * connections and calls bindSetDuid. bindSetDuid pushes the chosen value and timestamp to every
 * package and unbinds them once pendingSetCount reaches zero.
 */
package jp.co.weltalin.android.customlog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import haas.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DuidManager {
    public Context context;
    /**
     * Chosen value so far; an empty string means none was found, which makes the last get callback
     * generate one.
     */
    public String duid;
    /**
     * Zero until loadDuid runs, then the load time in milliseconds, lowered to any earlier
     * non-zero timestamp a package reports, so the oldest value wins.
     */
    public long duidTimestamp;
    /**
     * Get binds still awaiting their callback; set in bindGetDuid and decremented once per
     * GetDuidConnection callback.
     */
    public int pendingGetCount;
    public int pendingSetCount;
    public PreferenceStore prefsHolder;
    public ICustomLogDataShareService service;
    public ArrayList getDuidConnections;
    public ArrayList setDuidConnections;

    /**
     * Inner class, so pendingGetCount, service, duid and duidTimestamp are the enclosing manager's
     * fields, shared by every connection of one round.
     */
    public final class GetDuidConnection implements ServiceConnection {
        public DuidManager owner;

        @Override
        public final void onServiceConnected(ComponentName component, IBinder binder) {
            try {
                // Decremented before any remote call, so a package whose read fails still counts
                // as answered.
                pendingGetCount--;
                service = jp.co.weltalin.android.customlog.ICustomLogDataShareService.Stub.asInterface(binder);
                Map result = service.getDuid();
                String duid = (String) result.get("yssens_duid");
                String timestamp = (String) result.get("yssens_duid_timestamp");
                long parsedTimestamp = Long.valueOf(timestamp).longValue();
                // An empty answer is ignored while other callbacks are outstanding; the final
                // callback always proceeds so the round ends.
                if (!CustomLogUtil.isNotEmpty(duid) && pendingGetCount > 0) {
                    return; // keep waiting for other connections
                }
                // Adopts the remote value only if it is older: with duidTimestamp 1700 from
                // loadDuid, a report of 1500 is taken, and a later report of 1600 is then ignored.
                if (CustomLogUtil.isNotEmpty(duid) && parsedTimestamp != 0L && parsedTimestamp < duidTimestamp) {
                    CustomLogUtil.logDebug();
                    DuidManager.this.duid = duid;
                    duidTimestamp = parsedTimestamp;
                }
                // Only the last outstanding callback finishes the round.
                if (pendingGetCount <= 0 && owner != null) {
                    if (DuidManager.this.duid.equals("")) {
                        try {
                            // Falls back to the current millisecond time as a string if UUID
                            // generation throws.
                            duid = UUID.randomUUID().toString();
                        } catch (Exception e) {
                            duid = Long.toString(System.currentTimeMillis());
                        }
                        DuidManager.this.duid = duid;
                        CustomLogUtil.logDebug();
                    }
                    DuidManager myDuidManager = owner;
                    // Locks the manager, as the synchronized bind methods do, so unbinding cannot
                    // overlap a new round that replaces the list.
                    synchronized (myDuidManager) {
                        ArrayList _getDuidConnectionsList = myDuidManager.getDuidConnections;
                        if (_getDuidConnectionsList != null) {
                            Iterator iterator = _getDuidConnectionsList.iterator();
                            while (iterator.hasNext()) {
                                DuidManager.GetDuidConnection connection = (DuidManager.GetDuidConnection) iterator.next();
                                myDuidManager.context.unbindService(connection);
                            }
                             myDuidManager.getDuidConnections = null;
                        }
                    }
                    owner.bindSetDuid(DuidManager.this.duid, DuidManager.this.duidTimestamp);
                }
            } catch (Exception e) {
                CustomLogUtil.logError("CustomLogGetDuidConnection.onServiceConnected", e);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName component) { service = null; }
    }

    public final class SetDuidConnection implements ServiceConnection {
        public final String duid;
        public final long timestamp;
        public DuidManager owner;

        @Override
        public final void onServiceConnected(ComponentName component, IBinder binder) {
            try {
                service = jp.co.weltalin.android.customlog.ICustomLogDataShareService.Stub.asInterface(binder);
                service.setDuid(duid, timestamp);
                // Pre-decrement: with three successful binds, the third callback takes the count
                // from 1 to 0 and unbinds every set connection.
                if (--pendingSetCount <= 0 && owner != null) {
                    DuidManager myDuidManager = owner;
                    synchronized (myDuidManager) {
                        ArrayList _setDuidConnectionsList = myDuidManager.setDuidConnections;
                        if (_setDuidConnectionsList != null) {
                            Iterator iterator = _setDuidConnectionsList.iterator();
                            while (iterator.hasNext()) {
                                DuidManager.SetDuidConnection connection = (DuidManager.SetDuidConnection) iterator.next();
                                myDuidManager.context.unbindService(connection);
                            }
                            myDuidManager.setDuidConnections = null;
                        }
                    }
                }
            } catch (Exception e) {
                CustomLogUtil.logError("CustomLogSetDuidConnection.onServiceConnected", e);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName component) { service = null; }

        public SetDuidConnection(String duid, long timestamp) {
            this.duid = duid;
            this.timestamp = timestamp;
        }
    }

    /**
     * Does nothing for an empty value or a zero timestamp. Only binds that succeed are listed and
     * counted, so pendingSetCount equals the callbacks that can arrive.
     */
    public final synchronized void bindSetDuid(String duid, long timestamp) {
        if (CustomLogUtil.isNotEmpty(duid)) {
            if (timestamp != 0L) {
                pendingSetCount = 0;
                ArrayList packages = CustomLogUtil.getPackageNames(context);
                setDuidConnections = new ArrayList();
                Iterator iterator = packages.iterator();
                while (iterator.hasNext()) {
                    String pkg = (String) iterator.next();
                    SetDuidConnection connection = new SetDuidConnection(duid, timestamp);
                    connection.owner = this;
                    // The intent names the service class inside the target package, so each
                    // package's own copy of the service is reached.
                    Intent intent = new Intent(CustomLogDataShareService.class.getName());
                    intent.setClassName(pkg, CustomLogDataShareService.class.getName());
                    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        setDuidConnections.add(connection);
                        pendingSetCount++;
                    } else {
                        context.unbindService(connection);
                    }
                }
            }
        }
    }

    /**
     * Same binding pattern as bindSetDuid, but for reading; loadDuid calls it while holding the
     * same lock.
     */
    public final synchronized void bindGetDuid() {
        pendingGetCount = 0;
        ArrayList packages = CustomLogUtil.getPackageNames(context);
        getDuidConnections = new ArrayList();
        Iterator iterator = packages.iterator();
        while (iterator.hasNext()) {
            String pkg = (String) iterator.next();
            GetDuidConnection connection = new GetDuidConnection();
            connection.owner = this;
            Intent intent = new Intent(CustomLogDataShareService.class.getName());
            intent.setClassName(pkg, CustomLogDataShareService.class.getName());
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                getDuidConnections.add(connection);
                pendingGetCount++;
            } else {
                context.unbindService(connection);
            }
        }
    }

    public final synchronized void loadDuid() {
        // A non-zero timestamp means loading has already started, so repeated calls do nothing.
        if (duidTimestamp != 0L) return;
        duidTimestamp = System.currentTimeMillis();
        String cached = "";
        SharedPreferences preferences = prefsHolder.preferences;
        if (preferences != null) {
            cached = preferences.getString("yssens_duid", "");
        }
        // Only an empty cached value starts the cross-package lookup; a cached value is logged and
        // duid is not set here.
        if (cached.equals("")) {
            bindGetDuid();
        } else {
            StringBuilder sb = new StringBuilder("DUID保持済み: ");
            sb.append(cached);
            CustomLogUtil.logDebug();
        }
    }
}
