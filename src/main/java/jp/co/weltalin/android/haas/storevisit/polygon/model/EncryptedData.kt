package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * 暗号化されたデータのモデル
 */
internal data class EncryptedData(
    /**
     * 暗号化されているデータ本体
     */
    val data: String,
    /**
     * 暗号化する際に利用した鍵のバージョン情報
     */
    val keyVersion: String
)
