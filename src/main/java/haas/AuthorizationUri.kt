/*
 * Builds the login authorization URI from the login manager's client settings and the caller's
 * options. Each call generates a new PKCE pair and a new random state and nonce. The code verifier
 * is left in the login manager, and the state and nonce in this object's fields, so the response
 * handling can check them against the latest request. Each optional parameter is added only when
 * its argument is non-null.
 */
package haas

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.UUID
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail

/**
 * The login web flow's authorization URI (the URL building of the R8-merged AuthorizationUrlBuilder)
 * with the state and nonce of the last URI built (which the merged NonceProvider held).
 */
object AuthorizationUri {

    /**
     * Written under the class lock on each build, and null until the first build.
     */
    @JvmField
    var state: String? = null

    @JvmField
    var nonce: String? = null

    /**
     * Builds the authorization URI for the login flow with the YJLoginManager singleton and stores the
     * generated state and nonce.
     */
    @JvmStatic
    @JvmOverloads
    fun buildAuthorizationUri(
        prompt: String,
        loginTypeDetail: SSOLoginTypeDetail,
        serviceUrl: String? = null,
        idTokenHint: String? = null,
        amrValues: AmrValues? = null,
        responseMode: ResponseMode? = null,
        flowType: PassportFlowType? = null,
    ): Uri {
        val loginManager = YJLoginManager.getInstance()

        // clientId and redirectUri are read before any parameter is added, but they are appended
        // last, after the endpoint is set.
        val clientId = loginManager.getClientId()
        val builder = UrlBuilderHelper()
        builder.builder = Uri.Builder()
        val redirectUri = loginManager.getCustomUriScheme()
        // Uri.Builder percent-encodes the space when this value is appended as response_type.
        val responseType = "code id_token"

        builder.appendQueryParameterIfAbsent("display", "inapp")
        builder.appendQueryParameterIfAbsent("prompt", prompt)
        builder.appendQueryParameterIfAbsent("login_type", "suggest")

        serviceUrl?.let {
            builder.appendQueryParameterIfAbsent("service_url", it)
        }

        // The snonce is generated only while loginManager.snonce is empty, so successive URIs carry the
        // same value. State, nonce and the PKCE pair are new on every call.
        if (TextUtils.isEmpty(loginManager.snonce)) {
            loginManager.snonce = UUID.randomUUID().toString()
        }
        builder.appendQueryParameterIfAbsent("snonce", loginManager.snonce)

        // PKCE: 32 random bytes encode to a 43-character base64url verifier.
        loginManager.codeVerifier = ""
        // The stored verifier is cleared just before this point, so a failed challenge leaves it
        // empty rather than holding one from an earlier call.
        val verifierBytes = ByteArray(32)
        SecureRandom().nextBytes(verifierBytes)
        val codeVerifier = Base64.encodeToString(
            verifierBytes,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        )
        if (!TextUtils.isEmpty(codeVerifier)) {
            var codeChallenge = ""
            try {
                val sha256Digester = MessageDigest.getInstance("SHA-256")
                // A base64url verifier is ASCII, so its ISO-8859-1 bytes are its characters. The
                // 32-byte SHA-256 digest encodes to a 43-character challenge.
                sha256Digester.update(codeVerifier.toByteArray(Charset.forName("ISO_8859_1")))
                codeChallenge = Base64.encodeToString(
                    sha256Digester.digest(),
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
                )
            } catch (e: NoSuchAlgorithmException) {
            } catch (e: UnsupportedEncodingException) {
            }
            // The verifier is kept only together with a challenge that is actually sent.
            if (!TextUtils.isEmpty(codeChallenge)) {
                loginManager.codeVerifier = codeVerifier
                builder.appendQueryParameterIfAbsent("code_challenge", codeChallenge)
                builder.appendQueryParameterIfAbsent("code_challenge_method", "S256")
            }
        }

        builder.appendQueryParameterIfAbsent("sdk", "6.11.0a")
        builder.appendQueryParameterIfAbsent("login_type_detail", loginTypeDetail.code)
        builder.appendQueryParameterIfAbsent("scope", loginManager.getScope())
        if (loginManager.isSmartLoginAllowed()) {
            builder.appendQueryParameterIfAbsent("c_auth", "1")
        }
        idTokenHint?.let {
            builder.appendQueryParameterIfAbsent("id_token_hint", it)
        }
        amrValues?.let {
            // Only whether amrValues is given matters, since the parameter sent is always "swk".
            // Likewise, any responseMode gives "json".
            builder.appendQueryParameterIfAbsent("amr_values", "swk")
        }
        responseMode?.let {
            builder.appendQueryParameterIfAbsent("response_mode", "json")
        }
        flowType?.let {
            // The flow type's flowValue is sent, not the object itself.
            builder.appendQueryParameterIfAbsent("passport_flow_type", flowType.flowValue)
        }

        // The state and the nonce each come from their own 32 random bytes, which give
        // 43-character base64url strings, and neither is derived from the other.
        val stateBytes = ByteArray(32)
        SecureRandom().nextBytes(stateBytes)
        val newState = Base64.encodeToString(stateBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val nonceBytes = ByteArray(32)
        SecureRandom().nextBytes(nonceBytes)
        val newNonce = Base64.encodeToString(nonceBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // Each call overwrites the state and nonce, so only those of the latest URI are held.
        builder.appendQueryParameterIfAbsent("nonce", newNonce)
        // The nonce is already in the query, but the state is appended only at the end, together
        // with client_id.
        synchronized(AuthorizationUri::class.java) {
            state = newState
        }
        synchronized(AuthorizationUri::class.java) {
            nonce = newNonce
        }

        val authorizationUri = Uri.parse("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization")
        val uriBuilder = builder.builder
        // Scheme, authority and path come from the fixed endpoint, so until this point the
        // helper's builder holds only query parameters.
        uriBuilder.scheme(authorizationUri.scheme)
        uriBuilder.authority(authorizationUri.authority)
        uriBuilder.path(authorizationUri.path)
        // These four use the builder's own appendQueryParameter, so they are added as given, after
        // all the earlier parameters.
        uriBuilder.appendQueryParameter("client_id", clientId)
        uriBuilder.appendQueryParameter("response_type", responseType)
        uriBuilder.appendQueryParameter("state", newState)
        uriBuilder.appendQueryParameter("redirect_uri", redirectUri)
        return uriBuilder.build()
    }
}
