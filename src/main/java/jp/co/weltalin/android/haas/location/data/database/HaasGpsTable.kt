/*
 * A plain record pairing a data string with its time and key version.
 */
package jp.co.weltalin.android.haas.location.data.database

data class HaasGpsTable(
    val id: Long = 0,
    val data: String,
    val time: Long,
    val keyVersion: String
)
