package jp.co.weltalin.android.haas.lorrara

// SDKバージョン
internal const val KEY_HAAS_SDK_VERSION = "__lsdkv"

// Agoop暗号化鍵バージョン
internal const val KEY_PKEY_VERSION = "__lkeyv"

// サービス名
const val KEY_SERVICE = "service"

// データセット名
const val KEY_DATASET = "dataset"

// AID
const val KEY_AID = "aid"

// シグナルタイプ
const val KEY_SIGNAL_TYPE = "sigtype"

// 暗号化データ
const val KEY_LORRARA_ENCODED_DATA = "agp_enc"

// 平文データ
const val KEY_LORRARA_PLAIN_DATA = "agp_data"
