/*
 * Collects the Wi-Fi scan count, signal strength and link speed into a shared values map. Readings
 * are taken only when ACCESS_WIFI_STATE and at least one location permission are granted and Wi-Fi
 * is enabled. Each value is stored under its key only if it was read, so missing permissions or
 * disabled Wi-Fi leave the map unchanged.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import haas.ContinuationUtil;

import java.util.List;
import java.util.Map;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class WifiInfoTask extends BaseTask {

    public final Context context;
    public final WifiManager wifiManager;
    /**
     * Shared map that receives wiFiScanCount, wiFiRssi and wiFiSpeed.
     */
    public final Map values;

    public WifiInfoTask(Context context, Map values) {
        this.context = context;
        this.values = values;
        this.wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public final void run() {

        if (stopped) {
            return;
        }

        DebugLog.logInfo("p0", "run");

        boolean grantedAccessWifi = ContinuationUtil.checkSelfPermission(context,
                Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean grantedLocation = ContinuationUtil.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContinuationUtil.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        WifiStats wifiStats = null;
        // The holder is created once the permissions pass even if Wi-Fi is off; its fields then
        // stay null and nothing is written below.
        if (grantedAccessWifi && grantedLocation) {
            wifiStats = new WifiStats();
            final int state = wifiManager.getWifiState();
            if (state == WifiManager.WIFI_STATE_ENABLED) {

                try {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    if (scanResults != null) {
                        // An empty scan list still stores 0, while a null list stores nothing.
                        wifiStats.scanCount = scanResults.size();
                    }

                    WifiInfo conn = wifiManager.getConnectionInfo();
                    if (conn != null) {
                        // RSSI is in dBm and link speed in Mbps, as WifiInfo reports them.
                        wifiStats.rssi = conn.getRssi();
                        wifiStats.linkSpeed = conn.getLinkSpeed();
                    }

                } catch (Exception e) {
                    DebugLog.logInfo("p0", "IWifiManager.java throw a non documented Exception."
                            + " Catch it and ignore: " + e);
                }
            }
        }
        // ---------------------------------------------------------------------------
        // Put the collected WIFI values
        // ---------------------------------------------------------------------------
        if (wifiStats != null) {
            if (wifiStats.scanCount != null) {
                values.put("wiFiScanCount", wifiStats.scanCount);
            }
            if (wifiStats.rssi != null) {
                values.put("wiFiRssi", wifiStats.rssi);
            }
            if (wifiStats.linkSpeed != null) {
                values.put("wiFiSpeed", wifiStats.linkSpeed);
            }
        }
    }
}
