/*
 * Keeps FIDO failure and promotion times for each credential ID, in insertion order, and writes
 * the whole map as JSON through Gson.
 */
package jp.co.weltalin.yconnect.data.storage

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class FidoLogList: LinkedHashMap<String, FidoLogList.FidoLog>() { //MEMO : JSONマップの大括弧の中にキー文字列、Java/Kotlinのmapの場合はMapEntryクラス、2つ繋がると完成
    fun getFidoLog(fidoCredentialId: String): FidoLog? {
        return super.get(fidoCredentialId)
    }
    /**
     * An empty map gives an empty string, not "{}".
     */
    override fun toString(): String =
        if(this.size == 0) ""
        else Gson().toJson(this)
    data class FidoLog(
        @SerializedName("fido_last_failure_time")
        var lastFailureTime: Long,
        @SerializedName("fido_last_promotion_time")
        var lastPromotionTime: Long,
    )
}
