package jp.co.weltalin.android.haas.location.model

/**
 * 気圧・バッテリー温度のレスポンス
 */
/* ktlint-disable filename */
data class DataLakeDataSet(
    val p: String = "haas_datalake",
    val d: String = "sensor",
    val data: SensorData,
)
