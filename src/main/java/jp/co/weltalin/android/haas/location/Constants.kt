/*
 * Holds the event name, limits on location records per event and per hour, and the keys under
 * which location records and version data are stored. At 50 records per event and 200 per hour,
 * four full events fit in one hour.
 */
package jp.co.weltalin.android.haas.location

internal const val EVENTNAME_REALTIME = "sensorlocation_realtime_enc"

// 1イベントの送信に使用するlocationデータ件数制限
internal const val LIMIT_SEND_DATA_COUNT = 50

// 1時間にイベント送信で使用するlocationデータ件数制限
internal const val LIMIT_SEND_DATA_COUNT_PER_HOUR = 200

// 有効期限切れとするlocationデータ件数制限
internal const val LIMIT_EXPIRE_DATA_COUNT = 200

// locationデータを保存するパラメータキー
internal const val KEY_LOCATIONS = "__all"
// locationデータ内の緯度のキー
internal const val KEY_ALL_LATITUDE = "lat"
// locationデータ内の経度のキー
internal const val KEY_ALL_LONGITUDE = "lon"
// locationデータ内の位置情報の精度のキー
internal const val KEY_ALL_ACCURACY = "acc"
// locationデータ内のタイムスタンプのキー
internal const val KEY_ALL_TIMESTAMP = "ts"
// 最新の位置情報受信時刻を取得するパラメータキー
internal const val KEY_LAST_LOCATION_NOTIFICATION = "locntf"
// 鍵バージョンのキー
internal const val KEY_PKEY_VERSION = "__lkeyv"
// SDKバージョンのキー
internal const val KEY_SDKVERSION = "__lsdkv"

internal const val LOG_COUNT_LIMIT = 15
