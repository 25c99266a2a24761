package jp.co.weltalin.android.haas.location.model

/**
 * センサデータ(Battery Manager)
 */
/* ktlint-disable filename */
data class BatteryTemperatureData(
    var battery_temperature: Int, // バッテリー温度(Int)
)
