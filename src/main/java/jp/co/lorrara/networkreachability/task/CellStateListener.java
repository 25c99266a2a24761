/*
 * Each callback takes the same two steps: it calls the matching static TelephonyInfoCollector
 * update method, then saveTelephonyInformation on the same collector. Every change is therefore
 * saved right after it is applied.
 */
package jp.co.lorrara.networkreachability.task;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Before Android 12: the PhoneStateListener that does what the TelephonyCallback classes do
 * from S on, refreshing the collector on service state, signal strength and cell location.
 */
public final class CellStateListener extends PhoneStateListener {
    public final TelephonyInfoCollector monitor;

    public CellStateListener(TelephonyInfoCollector telephonymonitor) {
        monitor = telephonymonitor;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "onServiceStateChanged");
        // A SecurityException from either step is swallowed, so a missing permission skips this
        // update and its save while the listener keeps receiving later changes.
        try {
            TelephonyInfoCollector.updateServiceState(monitor, serviceState);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) {
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "onSignalStrengthsChanged");
        try {
            // If the update throws, the save is skipped too, because both sit in one try.
            TelephonyInfoCollector.updateSignalStrength(monitor, signalStrength);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) {
        }
    }

    @Override
    public final void onCellLocationChanged(CellLocation location) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "onCellLocationChanged");
        try {
            // Same order for cell location: the update comes first, and the save happens only if
            // the update did not throw.
            TelephonyInfoCollector.updateCellLocation(monitor, location);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) {
        }
    }
}
