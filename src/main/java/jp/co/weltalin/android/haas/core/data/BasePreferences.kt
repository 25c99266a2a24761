/*
 * Provides Kotlin property delegates backed by SharedPreferences: plain strings, ints and longs, a
 * string that expires, a string map stored as JSON, and counters that reset every period. All
 * writes go through apply(), so new values are visible in memory at once while the disk write
 * happens later. The timed and counter delegates keep a second long under "_<key>_time". They
 * write it in the same editor as the value, so the value and its time change together.
 */
package jp.co.weltalin.android.haas.core.data

import android.content.SharedPreferences
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the SDK's preference classes: each subclass names its SharedPreferences file and
 * declares its values through the property delegates below.
 */
abstract class BasePreferences {
    abstract val preference: SharedPreferences

    class StringPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: String?
    ) : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            prefs.getString(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            // On Android, putString with a null value removes the key, so assigning null makes
            // later reads return defaultValue.
            prefs.edit().putString(key, value).apply()
        }
    }

    class IntPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Int
    ) : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int = prefs.getInt(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            prefs.edit().putInt(key, value).apply()
        }
    }

    class LongPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Long
    ) : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long = prefs.getLong(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            prefs.edit().putLong(key, value).apply()
        }
    }

    /**
     * A string that is valid for [timeout] ms after it was written; its write time is kept under
     * "_<key>_time". Older or absent values read as [defaultValue].
     */
    class TimedStringPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: String?,
        private val timeout: Long
    ) : ReadWriteProperty<Any, String?> {
        private val timeKey = "_${key}_time"

        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            // A missing write time reads as 0, so a stored string without a time counts as expired
            // whenever the current time exceeds the timeout.
            val savedTime = prefs.getLong(timeKey, 0L)
            // The comparison is strict. For example, with a value written at 1000 and a timeout of
            // 500, a read at 1500 still returns the value, while a read at 1501 returns the
            // default. If the clock moves backwards, the difference can go negative and the value
            // stays valid.
            if (!prefs.contains(key) || SystemWrapper.currentTimeMillis() - savedTime > timeout) {
                return defaultValue
            }
            return prefs.getString(key, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            prefs.edit()
                .putString(key, value)
                .putLong(timeKey, SystemWrapper.currentTimeMillis())
                .apply()
        }
    }

    /** A String to String map stored as one JSON object. */
    class StringMapPrefs(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Map<String, String>
    ) : ReadWriteProperty<Any, Map<String, String>> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Map<String, String> {
            // If nothing is stored, defaultValue is returned without parsing anything.
            val json = prefs.getString(key, null) ?: return defaultValue
            // Any failure while parsing or reading values returns the whole defaultValue, never a
            // partial map.
            return runCatching {
                val obj = JSONObject(json)
                obj.keys().asSequence().associateWith { obj.getString(it) }
            }.getOrDefault(defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Map<String, String>) {
            // An empty map is stored as "{}", which reads back as an empty map rather than as
            // defaultValue.
            prefs.edit().putString(key, JSONObject(value).toString()).apply()
        }
    }

    /**
     * A count that holds within one period; a count written in an earlier period reads as 0.
     * The period start is kept under "_<key>_time".
     */
    abstract class CounterPrefs(
        private val prefs: SharedPreferences,
        private val key: String
    ) : ReadWriteProperty<Any, Int> {
        private val timeKey = "_${key}_time"

        /** Start (ms) of the period that holds [time]. */
        protected abstract fun periodStart(time: Long): Long

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            val current = periodStart(SystemWrapper.currentTimeMillis())
            // An absent time reads as -1. A time stored in any other period also differs from the
            // current start, so both cases give 0. The old count stays stored until the next
            // write.
            if (prefs.getLong(timeKey, -1L) != current) {
                return 0
            }
            return prefs.getInt(key, 0)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            // Every write stamps the current period. For example, with the hourly counter, a count
            // of 5 written at 10:20 reads as 0 at 11:05; then "count += 1" stores 1 stamped 11:00.
            prefs.edit()
                .putInt(key, value)
                .putLong(timeKey, periodStart(SystemWrapper.currentTimeMillis()))
                .apply()
        }
    }

    /** A count per clock hour. */
    class HourlyCounterPrefs(prefs: SharedPreferences, key: String) : CounterPrefs(prefs, key) {
        /**
         * Truncates to the start of the hour in the default time zone: 10:47:12.345 becomes
         * 10:00:00.000.
         */
        override fun periodStart(time: Long): Long = Calendar.getInstance().run {
            timeInMillis = time
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }
    }

    /** A count per day; the day starts at [resetHour] o'clock local time. */
    class DailyCounterPrefs(prefs: SharedPreferences, key: String, private val resetHour: Int) :
        CounterPrefs(prefs, key) {
        override fun periodStart(time: Long): Long = Calendar.getInstance().run {
            // Shifting back by resetHour, truncating to midnight and shifting forward makes each
            // day run from resetHour to resetHour. For example, with resetHour 4, 02:30 on the 5th
            // becomes 22:30 on the 4th, then midnight on the 4th, then 04:00 on the 4th; 05:00 on
            // the 5th gives 04:00 on the 5th.
            timeInMillis = time - TimeUnit.HOURS.toMillis(resetHour.toLong())
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis + TimeUnit.HOURS.toMillis(resetHour.toLong())
        }
    }
}
