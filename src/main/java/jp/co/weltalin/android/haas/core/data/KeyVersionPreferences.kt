/*
 * Keeps one version string per key name in a private preferences file that all instances share.
 * Each instance reads and writes only its own keyName entry.
 */
package jp.co.weltalin.android.haas.core.data

import android.content.Context

/**
 * Version of the public key that TextEncoder last stored for one key name (null when none is
 * stored, which makes TextEncoder fetch a new key).
 */
internal class KeyVersionPreferences(context: Context, private val keyName: String) {
    private val preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getKeyVersion(): String? = preference.getString(keyName, null)

    fun setKeyVersion(version: String?) {
        preference.edit().apply {
            // A null version removes the entry, so getKeyVersion returns null again afterwards.
            if (version == null) remove(keyName) else putString(keyName, version)
        }.apply()
    }

    private companion object {
        const val FILE_NAME = "haas-sdk-key-version"
    }
}
