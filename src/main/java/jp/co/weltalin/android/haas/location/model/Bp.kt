/*
 * Holds integer flags and string fields in one flat record, and Moshi generates its JSON adapter
 * at build time.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Bp(
    val __lkeyv: Int,
    val __lsdkv: String,
    val aid: String,
    val app_v: String,
    val bkg_loc: Int,
    val cors_loc: Int,
    val device: String,
    val fine_loc: Int,
    val gps_enb: Int,
    val net_enb: Int,
    val os: String,
    val service: String
)
