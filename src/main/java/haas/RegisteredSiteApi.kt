/*
 * Both requests run on the IO dispatcher and go through one private call helper, which adds the
 * bearer header, executes the request synchronously and turns the answer into an Either: success
 * with what the read function parsed, or failure with the server's error message. Each instance
 * builds its OkHttpClient lazily, and getInstance hands out one shared instance for the process.
 * Network and JSON faults do not escape; they become failures with an empty message.
 */
package haas

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * The user's registered evacuation sites on the server: the list and the delete of one site, each
 * sent with the signed-in user's access token as a bearer credential. The server's address is in
 * no file: [baseUrl] is a setting, empty by default, and then every call fails with an empty
 * message. Its answer's form is in no file either; it is read as the keep items are (an "items"
 * array of {"name", "value" (the site's code), "createDate" (yyyyMMddHHmmss)}, a failure's message
 * under "error"."message"). The delete names the site by its code ("gid").
 */
class RegisteredSiteApi {
    private val client by lazy { OkHttpClient() }

    suspend fun getRegisteredSites(credential: String): Either<List<KeepItem>, String> =
        withContext(Dispatchers.IO) {
            // Any address okhttp cannot parse ends here, before a request is built.
            val url = baseUrl.toHttpUrlOrNull() ?: return@withContext Either.failure<List<KeepItem>, String>("")
            call(Request.Builder().url(url), credential) { body ->
                val items = JSONObject(body).getJSONArray("items")
                // A new formatter per call: SimpleDateFormat keeps mutable parse state.
                val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
                (0 until items.length()).map { i ->
                    val item = items.getJSONObject(i)
                    KeepItem(
                        item.getString("name"),
                        item.getString("value"),
                        runCatching { format.parse(item.getString("createDate")) }.getOrNull() ?: Date(),
                    )
                }
            }
        }

    suspend fun deleteSite(credential: String, code: String): Either<Unit, String> =
        withContext(Dispatchers.IO) {
            val url = baseUrl.toHttpUrlOrNull() ?: return@withContext Either.failure<Unit, String>("")
            // The code goes in as query parameter gid, escaped by okhttp; no body is sent and the
            // answer's content is ignored, so success means only a 2xx status.
            call(Request.Builder().url(url.newBuilder().addQueryParameter("gid", code).build()).delete(), credential) { }
        }

    private fun <T : Any> call(request: Request.Builder, credential: String, read: (String) -> T): Either<T, String> {
        return try {
            // execute blocks, which is why both callers switch to Dispatchers.IO first; use closes
            // the response even when read throws.
            client.newCall(request.header("Authorization", "Bearer $credential").build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    Either.failure(message(body))
                } else {
                    Either.success(read(body))
                }
            }
        } catch (e: IOException) {
            Either.failure("")
        } catch (e: JSONException) {
            Either.failure("")
        }
    }

    private fun message(body: String): String =
        runCatching { JSONObject(body).getJSONObject("error").optString("message") }.getOrNull().orEmpty()

    companion object {
        /** The registered sites' address: a setting, empty by default. */
        @JvmField
        var baseUrl: String = ""

        // Kotlin's default lazy is synchronized, so concurrent first calls still get the same
        // instance.
        private val shared by lazy { RegisteredSiteApi() }

        @JvmStatic
        fun getInstance(): RegisteredSiteApi = shared
    }
}
