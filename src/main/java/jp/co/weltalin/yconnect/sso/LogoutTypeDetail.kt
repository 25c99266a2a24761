/*
 * Kinds of logout detail, each paired with a lowercase string value.
 */
package jp.co.weltalin.yconnect.sso

import androidx.annotation.Keep

@Keep
enum class LogoutTypeDetail(
    val value: String
) {
    NORMAL("normal"),
    DELETE_ID("delete_id");

    companion object
}
