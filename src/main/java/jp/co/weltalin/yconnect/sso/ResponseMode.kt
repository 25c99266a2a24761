/*
 * Response modes, with JSON the sole entry; @Keep preserves it through code shrinking.
 */
package jp.co.weltalin.yconnect.sso

import androidx.annotation.Keep

@Keep
enum class ResponseMode {
    JSON
}
