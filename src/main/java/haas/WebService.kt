/*
 * Builds the request URL from pushHistoryUrl, a jis query parameter and any extra parameters, then
 * runs the call synchronously on the calling thread. Each stage's failure maps to a FailureReason:
 * an unusable base address or an IOException gives FAILED_NETWORK, a non-2xx status gives
 * FAILED_SERVER, and any JSON or parsing error gives FAILED_OTHER.
 */
package haas

import jp.co.weltalin.android.emg.model.EventInfo
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import java.io.IOException

/**
 * The push history's event list request (PushHistoryViewModel.updateEventCellList). Its address is
 * in no file: [pushHistoryUrl] is a setting, empty by default, and then the request fails as a
 * network failure without calling anything. The answer is read as a JSON array of events under the
 * keys of the app's event JSON (EventResponseParser's "Event").
 */
object WebService {
    enum class FailureReason { FAILED_NETWORK, FAILED_SERVER, FAILED_OTHER }

    @JvmField
    var pushHistoryUrl: String = ""

    /**
     * Created on first use and then shared by every request.
     */
    private val client by lazy { OkHttpClient() }

    fun fetchPushHistory(jis: String, params: Map<String, String>): Either<List<EventInfo>, FailureReason> {
        // Null for anything that is not an absolute http or https URL.
        val base = pushHistoryUrl.toHttpUrlOrNull() ?: return Either.failure(FailureReason.FAILED_NETWORK)
        val requestUrl = base.newBuilder().addQueryParameter("jis", jis).apply {
            params.forEach { (key, value) -> addQueryParameter(key, value) }
        }.build()
        val body = try {
            client.newCall(Request.Builder().url(requestUrl).build()).execute().use { response ->
                if (!response.isSuccessful) return Either.failure(FailureReason.FAILED_SERVER)
                // A missing body becomes an empty string, which JSONArray rejects, so that case
                // ends as FAILED_OTHER.
                response.body?.string().orEmpty()
            }
        } catch (e: IOException) {
            return Either.failure(FailureReason.FAILED_NETWORK)
        }
        return try {
            val array = JSONArray(body)
            val events = ArrayList<EventInfo>()
            for (i in 0 until array.length()) {
                val json = array.getJSONObject(i)
                events.add(EventInfo().apply {
                    eventId = json.getInt("Id")
                    type = json.getString("Type")
                    level = json.optString("Level")
                    // Created and Occurred are required: a missing key makes getString throw,
                    // which fails the whole list, not just this event.
                    created = CommonUtils2.parseDateTimeToMillis(json.getString("Created"))
                    occurred = CommonUtils2.parseDateTimeToMillis(json.getString("Occurred"))
                    // SubTitle is used when present and non-empty; otherwise Title is required,
                    // and a missing Title throws.
                    title = json.optString("SubTitle").ifEmpty { json.getString("Title") }
                    area = json.optString("Area")
                    text = json.optString("Text")
                    url = json.optString("Url")
                    mobileUrl = json.optString("MobileUrl")
                    shortUrl = json.optString("ShortUrl")
                    this.jis = json.optString("Jis")
                    levelValue = json.optInt("LevelValue")
                    national = json.optInt("National")
                    dangerGrade = json.optInt("DangerGrade")
                })
            }
            Either.success(events)
        } catch (e: Exception) {
            Logger.log(e)
            Either.failure(FailureReason.FAILED_OTHER)
        }
    }
}
