package jp.co.weltalin.android.haas.location.model

/**
 * センサデータ(TYPE_PRESSURE)
 */
/* ktlint-disable filename */
data class PressureData(
    var pressure: Float, // 気圧の値(Float)
)
