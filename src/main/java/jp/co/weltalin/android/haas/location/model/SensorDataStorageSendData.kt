package jp.co.weltalin.android.haas.location.model

/**
 * センサデータ情報
 */
/* ktlint-disable filename */
data class SensorDataStorageSendData(
    val r: List<DataLakeDataSet>,
    val tk: String,
)
