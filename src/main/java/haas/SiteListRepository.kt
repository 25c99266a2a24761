/*
 * Looks up evacuation sites by code with one blocking OkHttp GET on the IO dispatcher and maps the
 * Gson-parsed answer into Site objects. getSites fails with Unit when the URL can't be parsed, the
 * response isn't 2xx, an IO error occurs or the body is malformed. Otherwise it succeeds with one
 * Site per feature, in the answer's order. A missing gid or name becomes an empty string, and a
 * missing detail list becomes an empty span list. Each span pairs a disaster code with a status
 * code.
 */
package haas

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The details of evacuation sites by their codes (gids): name, address and, per disaster type,
 * the site's status, read from the search answer LocalSearchResponse ("Feature": "Gid", "Name",
 * "Property"."Address", "Property"."Detail"."RefugeInfo" with "Code" the disaster type and "Type"
 * the status). The search's address is in no file: [searchUrl] is a setting, empty by default, and
 * then the lookup fails. The codes go in one request as the comma-joined "gid" parameter.
 */
class SiteListRepository {
    /**
     * The client is built on first use and reused by every later lookup on this instance, so its
     * connection pool is shared.
     */
    private val client by lazy { OkHttpClient() }

    /** A disaster type code of a site's detail (1 earthquake ... 8 volcano, 9 other). */
    enum class Span(@JvmField val value: Int) {
        DAY_1(1), DAY_2(2), DAY_3(3), DAY_4(4), DAY_5(5), DAY_6(6), DAY_7(7), DAY_8(8), LONG_PERIOD(9)
    }

    /**
     * A raw integer code taken from the answer's text.
     */
    class Code(@JvmField val value: Int)

    /** One disaster type of a site (start) with the site's status for it (end). */
    class SiteSpan(@JvmField val start: Code, @JvmField val end: Code)

    class Site(
        @JvmField val code: String,
        @JvmField val name: String,
        @JvmField val subName: String?,
        @JvmField val spans: List<SiteSpan>,
    )

    suspend fun getSites(codes: List<String>): Either<List<Site>, Unit> = withContext(Dispatchers.IO) {
        /**
         * toHttpUrlOrNull returns null for the empty default or any text that isn't an http or
         * https URL, and then no request is made.
         */
        val base = searchUrl.toHttpUrlOrNull() ?: return@withContext Either.failure<List<Site>, Unit>(Unit)
        /**
         * The codes [a, b] become a single parameter gid=a,b, and an empty list sends gid with an
         * empty value.
         */
        val url = base.newBuilder().addQueryParameter("gid", codes.joinToString(",")).build()
        try {
            // use closes the response on every path, including the early return on a non-2xx
            // status.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return@withContext Either.failure<List<Site>, Unit>(Unit)
                // Gson returns null for an empty body, hence the EMPTY fallback. A body that isn't
                // JSON throws instead and is caught below.
                val answer = Gson().fromJson(response.body?.string().orEmpty(), LocalSearchResponse::class.java)
                    ?: LocalSearchResponse.EMPTY
                Either.success<List<Site>, Unit>(answer.features.orEmpty().map { feature ->
                    Site(
                        feature.gid.orEmpty(),
                        feature.name.orEmpty(),
                        feature.property?.address,
                        feature.property?.detail?.refugeInfo.orEmpty().map { info ->
                            // A code that is no number reads as -1, which no disaster type or status has.
                            SiteSpan(Code(info.disasterCode?.toIntOrNull() ?: -1), Code(info.statusType?.toIntOrNull() ?: -1))
                        },
                    )
                })
            }
        } catch (e: IOException) {
            // IOException covers connection failures, timeouts and a body read that is cut short.
            Either.failure(Unit)
        } catch (e: RuntimeException) {
            // Gson's JsonSyntaxException: an answer in another form.
            Either.failure(Unit)
        }
    }

    companion object {
        /** The site search's address: a setting, empty by default. */
        @JvmField
        var searchUrl: String = ""
    }
}
