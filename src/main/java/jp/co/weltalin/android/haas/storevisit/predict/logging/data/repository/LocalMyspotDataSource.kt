/*
 * Persists the myspot list as a JSON string in SdkPreferences and reads it back, using one shared
 * Moshi list adapter created lazily from OBJECT_MAPPER.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType

import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

class LocalMyspotDataSource(
    context: Context
) {
    private val preferences = SdkPreferences(context)

    companion object {
        private const val TAG = "LocalMyspotDataSource"
        // MutableList::class.java is java.util.List, so this describes List<Myspot> for the
        // adapter lookup.
        private val objectType: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java,
            Myspot::class.java
        )
        // Listのシリアライズ・デシリアライズに使用
        private val MYSPOT_LIST_ADAPTER: JsonAdapter<List<Myspot>> by lazy {
            OBJECT_MAPPER.adapter(objectType)
        }
    }

    fun getMyspot(): List<Myspot>? {
        // There are three outcomes: null when nothing is stored or the stored JSON is null, the
        // parsed list, or an empty list when parsing throws.
        return try {
            preferences.myspotJsonString?.let {
                return MYSPOT_LIST_ADAPTER.fromJson(it)
            }
        } catch (e: Exception) {
            SdkLog.debug(TAG, "parse error.")
            return emptyList()
        }
    }

    fun updateMyspot(myspotList: List<Myspot>) {
        // This replaces the whole stored list and does not merge with earlier entries.
        preferences.myspotJsonString = MYSPOT_LIST_ADAPTER.toJson(myspotList)
    }
}
