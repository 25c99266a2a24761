package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

/** 暗号化したデータと鍵のバージョン */
data class EncryptedData(val data: String, val keyVersion: String)
