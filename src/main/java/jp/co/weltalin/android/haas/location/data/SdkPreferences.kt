/*
 * Stores SDK location settings in a private SharedPreferences file named haas-sdk-location, handed
 * to BasePreferences through the overridden preference property.
 */
package jp.co.weltalin.android.haas.location.data

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.haas.core.data.BasePreferences
import java.util.concurrent.TimeUnit

/**
 * ユーザー設定を保存または呼び出すクラスです。
 */
internal class SdkPreferences(context: Context) : BasePreferences() {

    companion object {
        // 1回分の送信データ作成するときに使う位置情報の数
        private const val SEND_COUNT = "send_count"

        private const val LOCATION_KEY_VERSION = "location_key_version"

        /**
         * 24 hours, i.e. 86,400,000 ms.
         */
        private val TIMEOUT_LOCATION_KEY = TimeUnit.HOURS.toMillis(24 * 1)
    }

    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk-location", Context.MODE_PRIVATE)

    /**
     * Kept under the send_count key in the same preference file through HourlyCounterPrefs.
     */
    var sendDataCount by HourlyCounterPrefs(preference, SEND_COUNT)
}
