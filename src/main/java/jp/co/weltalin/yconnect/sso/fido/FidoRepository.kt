/*
 * Talks to the authorization and passport HTTP endpoints behind a FIDO sign-in flow. fetchSession
 * starts an authorization request and pulls a session value out of the redirect, and
 * continueAuthorizationFromSession later trades that session for an AuthorizationResult. In
 * between, the four passport calls send JSON-encoded option and result requests, authenticated by
 * passing the session as the Cookie header. Each method builds its own ApiHttpClient, so no HTTP
 * state is kept between calls. Every transport, redirect or parsing failure is rethrown as a bare
 * FidoRepositoryException.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.net.Uri
import haas.ApiHttpClient
import haas.AuthorizationUri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import jp.co.weltalin.yconnect.core.http.HttpHeaders
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult
import jp.co.weltalin.yconnect.sso.fido.request.AssertionOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AssertionResultRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationResultRequest
import jp.co.weltalin.yconnect.sso.fido.response.AssertionOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AssertionResultResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationResultResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object FidoRepository {

    /**
     * isLenient accepts loosely formatted JSON, ignoreUnknownKeys lets server responses carry
     * extra fields, and encodeDefaults writes request properties even when they hold their default
     * values.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Returns the session query parameter of the Location header sent back by the authorization
     * POST, so the flow depends on the server answering with a redirect instead of a body.
     */
    internal suspend fun fetchSession(
        state: String,
        type: PassportFlowType,
        nonce: String?,
        cookie: String
    ): String {
        val apiClient = ApiHttpClient()
        val authorizationUrl = AuthorizationUri.buildAuthorizationUri(
            "none",
            SSOLoginTypeDetail.FIDO,
            nonce,
            state,
            AmrValues.SWK,
            ResponseMode.JSON,
            type
        )
        // Re-sends the built URI's query string as POST form parameters; getQueryParameter returns
        // only the first value of a repeated name.
        val parameters = HttpParameters().apply {
            authorizationUrl.queryParameterNames.forEach { param ->
                put(param, authorizationUrl.getQueryParameter(param))
            }
        }
        val headers = HttpHeaders().apply {
            put("Cookie", cookie)
        }

        // The result is discarded; success is judged afterwards only by the headers the client now
        // holds.
        runCatching {
            withContext(Dispatchers.IO) {
                apiClient.post("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization", parameters, headers)
            }
        }.onFailure {
            throw FidoRepositoryException()
        }

        val location =
            apiClient.headers["Location"] ?: throw FidoRepositoryException()
        // For a Location such as "/x?session=abc" this returns "abc"; a Location without that
        // parameter throws instead of returning null.
        return Uri.parse(location).getQueryParameter("session")
            ?: throw FidoRepositoryException()
    }

    /**
     * Runs two requests in order on one client: a GET carrying the session, then a GET to the
     * grant path it redirects to, whose own Location holds the authorization response.
     */
    internal suspend fun continueAuthorizationFromSession(
        session: String,
        stateValue: String,
        nonceValue: String,
        cookie: String
    ): AuthorizationResult {
        val apiClient = ApiHttpClient()
        val parameters = HttpParameters().apply {
            put("session", session)
        }
        val headers = HttpHeaders().apply {
            put("Cookie", cookie)
        }
        runCatching {
            withContext(Dispatchers.IO) {
                apiClient.get("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization", parameters, headers)
            }
        }.onFailure {
            throw FidoRepositoryException()
        }
        val location =
            apiClient.headers["Location"] ?: throw FidoRepositoryException()

        // When the redirect is not the grant path, check evaluates its message lambda, which
        // throws FidoRepositoryException before any IllegalStateException can be built.
        check(location.startsWith("/yconnect/v2/grant")) { throw FidoRepositoryException() }

        // Follow the relative grant redirect to obtain the authorization response
        runCatching {
            withContext(Dispatchers.IO) {
                // The grant Location is a relative path, so it is appended to the host, and no
                // parameters are added because the path already carries them.
                apiClient.get("https://yjapp.auth.login.weltalin.co.jp$location", null, headers)
            }
        }.onFailure {
            throw FidoRepositoryException()
        }

        val location2 =
            apiClient.headers["Location"] ?: throw FidoRepositoryException()
        // parseAuthorizationResponse is given the expected nonce and state to compare against the
        // response; any exception it throws, as well as any URI problem, becomes
        // FidoRepositoryException.
        return runCatching {
            val uri = Uri.parse(location2)
            AuthorizationClient.parseAuthorizationResponse(
                uri,
                nonceValue,
                stateValue
            )
        }.getOrElse {
            throw FidoRepositoryException()
        }
    }

    /**
     * Same pattern as the other three passport calls: encode the request, POST it with the session
     * as cookie, decode the typed response, and map a decode failure to FidoRepositoryException.
     */
    internal suspend fun requestAttestationResult(
        request: AttestationResultRequest,
        session: String
    ): AttestationResultResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(
            PASSPORT_ATTESTATION_RESULT_ENDPOINT,
            requestBody,
            session
        )
        return runCatching {
            json.decodeFromString<AttestationResultResponse>(response)
        }.getOrElse {
            throw FidoRepositoryException()
        }
    }

    internal suspend fun requestAssertionResult(
        request: AssertionResultRequest,
        session: String
    ): AssertionResultResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(
            PASSPORT_ASSERTION_RESULT_ENDPOINT,
            requestBody,
            session
        )
        return runCatching {
            json.decodeFromString<AssertionResultResponse>(response)
        }.getOrElse {
            throw FidoRepositoryException()
        }
    }

    internal suspend fun fetchAttestationOptions(
        request: AttestationOptionsRequest,
        session: String,
    ): AttestationOptionsResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(
            PASSPORT_ATTESTATION_OPTIONS_ENDPOINT,
            requestBody,
            session
        )
        return runCatching {
            json.decodeFromString<AttestationOptionsResponse>(response)
        }.getOrElse {
            throw FidoRepositoryException()
        }
    }

    internal suspend fun fetchAssertionOptions(
        request: AssertionOptionsRequest,
        session: String
    ): AssertionOptionsResponse {
        val requestBody = json.encodeToString(request)
        val response = requestPassport(
            PASSPORT_ASSERTION_OPTIONS_ENDPOINT,
            requestBody,
            session
        )
        return runCatching {
            json.decodeFromString<AssertionOptionsResponse>(response)
        }.getOrElse {
            throw FidoRepositoryException()
        }
    }

    /**
     * Here the cookie parameter carries the session string supplied by the passport callers.
     */
    private suspend fun requestPassport(url: String, body: String, cookie: String): String {
        val apiClient = ApiHttpClient()
        val headers = HttpHeaders().apply {
            put("Cookie", cookie)
        }
        runCatching {
            withContext(Dispatchers.IO) {
                // A client is built and assigned before each call because this request goes
                // through OkHttp directly instead of through the client's post or get helpers.
                apiClient.client = apiClient.buildClient()
                val contentBody = body.toRequestBody("application/json".toMediaType())
                val requestBuilder = Request.Builder()
                requestBuilder.url(url)
                requestBuilder.addHeader("Content-Type", "application/json")
                requestBuilder.method("POST", contentBody)
                // Copy the non-null custom headers onto the request
                for ((key, value) in headers) {
                    // OkHttp's addHeader rejects null values, so headers whose value is null are
                    // left out.
                    if (value == null) continue
                    requestBuilder.addHeader(key, value)
                }
                // use closes the response after readResponse has consumed it, so the connection is
                // released even when reading throws.
                apiClient.client.newCall(requestBuilder.build()).execute().use {
                    apiClient.readResponse(it)
                }
            }
        }.onFailure {
            throw FidoRepositoryException()
        }
        // Returns the body the client holds once readResponse has run; a successful call that
        // produced no body still returns normally here.
        return apiClient.body
    }

    private const val PASSPORT_ASSERTION_RESULT_ENDPOINT =
        "https://login.weltalin.co.jp/passport/v1/assertion/result"
    private const val PASSPORT_ATTESTATION_RESULT_ENDPOINT =
        "https://login.weltalin.co.jp/passport/v1/attestation/result"

    private const val PASSPORT_ASSERTION_OPTIONS_ENDPOINT =
        "https://login.weltalin.co.jp/passport/v1/assertion/options"
    private const val PASSPORT_ATTESTATION_OPTIONS_ENDPOINT =
        "https://login.weltalin.co.jp/passport/v1/attestation/options"
}
