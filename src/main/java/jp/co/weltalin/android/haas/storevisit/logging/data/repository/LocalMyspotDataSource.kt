/*
 * Persists the myspot list as one JSON string in SDK preferences, using a single lazily built
 * Moshi adapter for List<Myspot> both to read and to write it.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.logging.model.Myspot

internal class LocalMyspotDataSource(context: Context) {

    private val preferences = SdkPreferences(context)

    fun getMyspot(): List<Myspot>? {
        try {
            val json = preferences.getMyspotJsonString()
            // No stored string gives null, while a parse failure below gives an empty list, so
            // "never saved" and "unreadable" stay distinguishable.
            return if (json != null) {
                // fromJson can itself return null, for example when the stored JSON is the literal
                // null.
                MYSPOT_LIST_ADAPTER.fromJson(json)
            } else {
                null
            }
        } catch (e: Exception) {
            SdkLog.debug(TAG, "parse error.")
            return listOf()
        }
    }

    fun updateMyspot(myspotList: List<Myspot>) {
        preferences.setMyspotJsonString(MYSPOT_LIST_ADAPTER.toJson(myspotList))
    }

    companion object {
        private val TAG: String = "LocalMyspotDataSource"

        /**
         * Moshi needs this parameterized type to build an adapter for a generic list; Kotlin's
         * MutableList maps to java.util.List here.
         */
        private val objectType =
            Types.newParameterizedType(MutableList::class.java, Myspot::class.java)

        /**
         * Built on first use, after objectType has been set.
         */
        private val MYSPOT_LIST_ADAPTER: JsonAdapter<List<Myspot>> by lazy {
            OBJECT_MAPPER.adapter<List<Myspot>>(objectType)
        }
    }
}
