package jp.co.weltalin.android.emg.ui.hazardmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import haas.DisasterTypeUiState
import haas.HazardMapInfo
import haas.HazardMapResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The disaster-type screen's state: loading, then the city's hazard maps or a failed fetch
 * (the screen then offers a reload). The hazard-map list's address is in no file: [listUrl] is a
 * setting, empty by default (the fetch then fails). It is asked with the city's JIS code as the
 * `jis` parameter and answers one [HazardMapResponse] or a list of them (the prefecture's list,
 * from which the city's entry is taken).
 */
class DisasterTypeSelectViewModel : ViewModel() {
    @JvmField
    val mutableState = MutableStateFlow(DisasterTypeUiState())

    @JvmField
    val state: StateFlow<DisasterTypeUiState> = mutableState

    fun fetchHazardMapData(jisCode: String?) {
        mutableState.value = DisasterTypeUiState.copy(mutableState.value, true, "", null, true, 14)
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) {
                try {
                    load(jisCode)
                } catch (e: Exception) {
                    null
                }
            }
            mutableState.value = DisasterTypeUiState.copy(mutableState.value, false, "", info, info != null, 2)
        }
    }

    private fun load(jisCode: String?): HazardMapInfo? {
        if (listUrl.isEmpty() || jisCode == null) return null
        val connection = URL(listUrl + (if ('?' in listUrl) "&" else "?") + "jis=" + URLEncoder.encode(jisCode, "UTF-8"))
            .openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != 200) return null
            val body = JsonParser.parseString(connection.inputStream.bufferedReader().use { it.readText() })
            val gson = Gson()
            val response = if (body.isJsonArray) {
                body.asJsonArray.map { gson.fromJson(it, HazardMapResponse::class.java) }.firstOrNull { it.jis == jisCode }
            } else {
                gson.fromJson(body, HazardMapResponse::class.java)
            }
            return response?.let { HazardMapInfo.from(it) }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        @JvmField
        var listUrl = ""
    }
}
