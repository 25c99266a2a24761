/*
 * Declares the battery-temperature sensor model as a BaseSensorModel that yields
 * BatteryTemperatureData values.
 */
package jp.co.weltalin.android.haas.location.data.sensor

import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel
import jp.co.weltalin.android.haas.location.model.BatteryTemperatureData

internal interface BatteryTemperatureModel :
    BaseSensorModel<BatteryTemperatureData>
