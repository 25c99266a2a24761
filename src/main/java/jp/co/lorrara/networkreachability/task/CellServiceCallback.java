/*
 * Forwards three telephony events (service state, signal strength and cell location) to the shared
 * TelephonyInfoCollector. Each handler first pushes the new value into the collector through its
 * static update method and then calls saveTelephonyInformation, so the saved record already holds
 * that value. A SecurityException from either step is swallowed, and when the update throws, the
 * save is skipped for that event.
 */
package jp.co.lorrara.networkreachability.task;

import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * ServiceState、SignalStrength、CellLocationのためのTelephonyCallback
 */
public final class CellServiceCallback extends TelephonyCallback implements
        TelephonyCallback.ServiceStateListener,
        TelephonyCallback.SignalStrengthsListener,
        TelephonyCallback.CellLocationListener {

    /**
     * Collector shared with the other callbacks; every handler here writes into it.
     */
    public final TelephonyInfoCollector monitor;

    public CellServiceCallback(TelephonyInfoCollector telephonymonitor) {
        monitor = telephonymonitor;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "Android12 onServiceStateChanged");
        try {
            TelephonyInfoCollector.updateServiceState(monitor, serviceState);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) { // 権限がない場合スロー
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "Android12 onSignalStrengthsChanged");
        try {
            TelephonyInfoCollector.updateSignalStrength(monitor, signalStrength);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) { // 権限がない場合スロー
        }
    }

    @Override
    public final void onCellLocationChanged(CellLocation cellLocation) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "Android12 onCellLocationChanged");
        try {
            // Cell location takes the same update-then-save path, and a denied permission silently
            // drops this event.
            TelephonyInfoCollector.updateCellLocation(monitor, cellLocation);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) {
        }
    }
}
