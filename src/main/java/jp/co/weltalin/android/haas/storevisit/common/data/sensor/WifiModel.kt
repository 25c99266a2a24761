/*
 * Types a base sensor model whose readings are lists of Wi-Fi scan results.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.net.wifi.ScanResult

import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel

internal interface WifiModel : BaseSensorModel<List<ScanResult>>
