/*
 * Forwards service state and signal strength events to the shared TelephonyInfoCollector. Each
 * handler calls the collector's static update method and then saveTelephonyInformation. A
 * SecurityException from either call is swallowed, and if the update throws, the save is skipped
 * for that event.
 */
package jp.co.lorrara.networkreachability.task;

import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * ServiceState、SignalStrengthのためのTelephonyCallback
 */
public final class SignalStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener,
        TelephonyCallback.SignalStrengthsListener {

    /**
     * Collector shared with the other callbacks; both handlers write into it.
     */
    public final TelephonyInfoCollector monitor;

    public SignalStateCallback(TelephonyInfoCollector telephonymonitor) {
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
            // Each signal reading is saved right away, one save per event.
            TelephonyInfoCollector.updateSignalStrength(monitor, signalStrength);
            monitor.saveTelephonyInformation();
        } catch (SecurityException ignore) { // 権限がない場合スロー
        }
    }
}
