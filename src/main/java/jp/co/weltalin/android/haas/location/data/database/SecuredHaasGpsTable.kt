/*
 * One stored row, where the default id of 0 is inserted as NULL.
 */
package jp.co.weltalin.android.haas.location.data.database

data class SecuredHaasGpsTable(
    val id: Int = 0,
    val g: String,
    val acc: Float,
    val ts: Long,
    val time: Long,
    val keyVersion: String
)
