/*
 * Specializes BaseSensorModel to lists of Bluetooth LE ScanResult values, adding no members.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.bluetooth.le.ScanResult
import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel

interface BleModel : BaseSensorModel<List<ScanResult>> {
}
