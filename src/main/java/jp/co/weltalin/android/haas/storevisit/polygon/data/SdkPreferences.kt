/*
 * Stores SDK state in one private SharedPreferences file through property delegates, each bound to
 * its own key constant: two saved times, a version number, an IV string, a traffic value with an
 * expiry time, a send counter and the last GPS fix. The last fix is stored as JSON, with its
 * coordinates rounded to three decimals before it is saved.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.squareup.moshi.JsonAdapter

import jp.co.weltalin.android.haas.core.data.BasePreferences
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData

import kotlin.math.round
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SdkPreferences(context: Context) : BasePreferences() {

    companion object {

        private const val RSA_KEY_SAVED_TIME = "rsa_key_saved_time"

        private const val RSA_KEY_VERSION = "rsa_key_version"

        private const val AES_KEY_SAVED_TIME = "aes_key_saved_time"

        private const val AES_KEY_IV = "aes_key_iv"

        private const val NETWORK_TRAFFIC = "network_traffic"

        private const val NETWORK_TRAFFIC_EXPIRED_TIME = "network_traffic_expired_time"

        private const val LAST_GPS_FOR_VALIDATION = "last_gps_for_validation"

        private const val SEND_COUNT = "send_count"
    }

    /**
     * All properties share this single private file, so the key constants above must stay
     * distinct.
     */
    override val preference: SharedPreferences = context.getSharedPreferences(
        "haas-sdk-storevisit-polygon",
        Context.MODE_PRIVATE
    )

    /**
     *  RSA key
     */
    var rsaKeySavedTime: Long by LongPrefs(preference, RSA_KEY_SAVED_TIME, 0)

    var rsaKeyVersion: Int by IntPrefs(preference, RSA_KEY_VERSION, 0)

    /**
     *  AES key
     */
    var aesKeySavedTime: Long by LongPrefs(preference, AES_KEY_SAVED_TIME, 0)

    var aesKeyIv: String? by StringPrefs(preference, AES_KEY_IV, null)

    /**
     *  Packet information
     */
    var networkTraffic: Long by LongPrefs(preference, NETWORK_TRAFFIC, 0)

    var networkTrafficExpiredTime by LongPrefs(
        preference,
        NETWORK_TRAFFIC_EXPIRED_TIME,
        0
    )

    /**
     *  Gps cache
     */
    var lastGps: GpsData? by LastGpsPrefs(preference, LAST_GPS_FOR_VALIDATION)

    /**
     *  Daily send counter
     */
    var sendCount by DailyCounterPrefs(preference, SEND_COUNT, 6)

    /**
     * Stores a GpsData as a JSON string under one key; a failure in either direction gives null
     * instead of an exception.
     */
    class LastGpsPrefs(
        private val prefs: SharedPreferences,
        private val key: String
    ) : ReadWriteProperty<Any, GpsData?> {

        companion object {

            /**
             * One Moshi adapter is built from OBJECT_MAPPER on first use and shared by every
             * LastGpsPrefs.
             */
            private val adapter: JsonAdapter<GpsData> by lazy {
                OBJECT_MAPPER.adapter(GpsData::class.java)
            }
        }

        // Returns null when the key is missing, when the stored string fails to parse, or when
        // fromJson itself returns null.
        override fun getValue(thisRef: Any, property: KProperty<*>): GpsData? {
            return prefs.getString(key, null)?.let {
                runCatching {
                    adapter.fromJson(it)
                }.getOrNull()
            }
        }

        // A null value writes nothing, so any earlier fix stays in place, and this setter never
        // clears the key.
        override fun setValue(thisRef: Any, property: KProperty<*>, data: GpsData?) {
            // Rounds to three decimals, so 35.68149 becomes 35681.49, then 35681, then about
            // 35.681; kotlin.math.round sends exact halves to the even neighbour.
            data
                ?.copy(
                    lat = round(data.lat.times(1000)).times(0.001),
                    lng = round(data.lng.times(1000)).times(0.001)
                )
                ?.let {
                    runCatching {
                        adapter.toJson(it)
                    }.getOrNull()
                }?.also {
                    // The core-ktx edit applies by default, so the write is queued and saved to
                    // disk in the background.
                    prefs.edit { putString(key, it) }
                }
        }
    }
}
