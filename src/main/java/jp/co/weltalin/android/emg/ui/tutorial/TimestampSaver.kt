/*
 * Stores the current epoch-millisecond time in the timestamp preference store.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import preference.AppPreferences

suspend fun saveTimestamp() {
    val dataStore = AppPreferences.timestampStore.value
    dataStore.save(System.currentTimeMillis())
}
