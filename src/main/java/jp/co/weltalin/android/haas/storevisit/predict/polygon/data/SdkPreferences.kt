/*
 * Keeps the SDK's key, traffic and send-count state in its own private SharedPreferences file,
 * "haas-sdk-storevisit-polygon". Each property is delegated to a BasePreferences helper that reads
 * and writes one key named by the constants below. Assigning a property persists it, and reading
 * returns the stored value or the given default: 0 for the times, version and traffic, and null
 * for the IV.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import android.content.SharedPreferences

import jp.co.weltalin.android.haas.core.data.BasePreferences

class SdkPreferences(context: Context) : BasePreferences() {

    override val preference: SharedPreferences = context.getSharedPreferences(
        "haas-sdk-storevisit-polygon",
        Context.MODE_PRIVATE
    )

    var rsaKeySavedTime by LongPrefs(preference, RSA_KEY_SAVED_TIME, 0L)

    var rsaKeyVersion by IntPrefs(preference, RSA_KEY_VERSION, 0)

    var aesKeySavedTime by LongPrefs(preference, AES_KEY_SAVED_TIME, 0L)
    var aesKeyIv by StringPrefs(preference, AES_KEY_IV, null)

    var networkTraffic by LongPrefs(preference, NETWORK_TRAFFIC, 0L)

    var networkTrafficExpiredTime by LongPrefs(preference, NETWORK_TRAFFIC_EXPIRED_TIME, 0L)

    var sendCount by DailyCounterPrefs(preference, SEND_COUNT, 6)

    companion object {

        private const val RSA_KEY_SAVED_TIME = "rsa_key_saved_time"
        private const val RSA_KEY_VERSION = "rsa_key_version"
        private const val AES_KEY_SAVED_TIME = "aes_key_saved_time"
        private const val AES_KEY_IV = "aes_key_iv"

        private const val NETWORK_TRAFFIC = "network_traffic"
        private const val NETWORK_TRAFFIC_EXPIRED_TIME = "network_traffic_expired_time"

        private const val SEND_COUNT = "send_count"
    }
}
