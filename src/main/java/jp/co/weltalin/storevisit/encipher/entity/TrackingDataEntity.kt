package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * トラッキング関連のデータ
 *
 * @property guid グローバルID
 * @property uuid UUID
 * @property ts タイムスタンプ
 * @property device 端末情報
 * @property sdkver SDKのバージョン
 * @property option オプション
 * @property sensor 取得した各センサーの値
 * @property prediction 予測
 */
@Serializable
data class TrackingDataEntity(
    val guid: String = "",
    val uuid: String = "",
    val ts: Long = 0,
    val device: DeviceEntity = DeviceEntity(),
    val sdkver: String = "",
    val option: Map<String, String> = emptyMap(),
    val sensor: SensorEntity = SensorEntity(),
    val prediction: PredictionEntity = PredictionEntity(),
)
