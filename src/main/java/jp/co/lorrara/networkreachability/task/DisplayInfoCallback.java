/*
 * Forwards service state, signal strength and display info events to the shared
 * TelephonyInfoCollector. The first two update the collector and save it, and a SecurityException
 * silently drops the event. Display info instead writes override and radio network types straight
 * into the collector's infoMap and radioNetworkType without saving. It may also trigger cleansing
 * through the collector's eventListener.
 */
package jp.co.lorrara.networkreachability.task;

import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * ServiceState、SignalStrength、TelephonyDisplayInfoのためのTelephonyCallback
 */
public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener,
        TelephonyCallback.SignalStrengthsListener,
        TelephonyCallback.DisplayInfoListener {

    public final TelephonyInfoCollector monitor;

    public DisplayInfoCallback(TelephonyInfoCollector telephonymonitor) {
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

    /**
     * overrideNetworkType is recorded on every call. An NR display type always overwrites
     * radioNetworkType with 21. Any other type is adopted only while radioNetworkType is still
     * NETWORK_TYPE_UNKNOWN, so a known value set elsewhere is kept. E.g. an LTE event after an NR
     * one leaves 21 in place.
     */
    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo display) {
        DebugLog.logError(TelephonyInfoCollector.TAG, "Android12 onDisplayInfoChanged");
        DebugLog.logInfo(TelephonyInfoCollector.TAG, display.toString());

        int overrideNetworkType = display.getOverrideNetworkType();
        monitor.infoMap.put("overrideNetworkType", overrideNetworkType);
        int networkType = display.getNetworkType();

        if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
            monitor.radioNetworkType = 21;
            DebugLog.logError(TelephonyInfoCollector.TAG, "onDisplayInfoChanged:set radioNetwork: 21");
            monitor.infoMap.put("radioNetworkType", monitor.radioNetworkType);
            // mapNetworkType turns the radio type into the collector's own networkType code. When
            // cleansing exclusion is on and that code is 1, the collector's eventListener is
            // cleansed, and it must be a NetworkTestProcess for that cast to succeed.
            int convertedNetworkType = monitor.mapNetworkType(monitor.radioNetworkType);
            monitor.infoMap.put("networkType", convertedNetworkType);

            if (AppPrefs.isCleansingLogsExcluded(monitor.context) && convertedNetworkType == 1) {
                ((NetworkTestProcess) monitor.eventListener).cleanse();
            }
        } else if (monitor.radioNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            // Reached only when the collector has no radio type yet; the display's type then fills
            // both radioNetworkType and networkType.
            monitor.radioNetworkType = networkType;
            DebugLog.logError(TelephonyInfoCollector.TAG, "onDisplayInfoChanged:set radioNetwork: " + networkType);
            monitor.infoMap.put("radioNetworkType", networkType);
            int convertedNetworkType = monitor.mapNetworkType(networkType);
            monitor.infoMap.put("networkType", convertedNetworkType);

            if (AppPrefs.isCleansingLogsExcluded(monitor.context) && convertedNetworkType == 1) {
                ((NetworkTestProcess) monitor.eventListener).cleanse();
            }
        }
    }
}
