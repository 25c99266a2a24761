/*
 * Downloads a JSON object that maps key ids to PEM-formatted RSA public keys, and parses one key
 * on demand. fetchPublicKeys stores the response body and its date in this object. findPublicKey
 * reads that body, so keysJson must hold the JSON string and not the ContinuationUtil set by the
 * one-argument constructor.
 */
package haas;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oidc.PublicKeysException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublicKeyFetcher {
    public long timestamp;
    public Object keysJson;

    public PublicKeyFetcher(ContinuationUtil continuationUtil) {
        Preconditions.checkNotNull(continuationUtil);
        this.keysJson = continuationUtil;
    }

    public void fetchPublicKeys() throws ApiClientException, java.io.IOException {
        ApiHttpClient apiHttpClient = new ApiHttpClient();
        apiHttpClient.get("https://auth.example/connect/v2/public-keys", null, null);
        // Only status 200 counts as success; any other status throws before the stored body or
        // timestamp change.
        if (apiHttpClient.statusCode != 200) {
            throw new ApiClientException("Failed Request.", "Failed to request Public Key.");
        }
        this.keysJson = apiHttpClient.body;
        this.timestamp = apiHttpClient.date;
    }

    public PublicKey findPublicKey(String str) {
        try {
            JSONObject jSONObject = new JSONObject((String) this.keysJson);
            // An unknown key id yields null rather than an exception.
            if (!jSONObject.has(str)) {
                return null;
            }
            String optString = jSONObject.optString(str);
            // Only a header followed by a newline and a footer preceded by a newline are stripped;
            // the remaining Base64 text is decoded into an X.509 key spec.
            String replace = optString.replace("-----BEGIN PUBLIC KEY-----\n", "").replace("\n-----END PUBLIC KEY-----", "");
            KeyFactory instance = KeyFactory.getInstance("RSA");
            byte[] decode = Base64.decode(replace, 0);
            return instance.generatePublic(new X509EncodedKeySpec(decode));
        } catch (NoSuchAlgorithmException | JSONException | InvalidKeySpecException e) {
            PublicKeysException publicKeysException = new PublicKeysException(e.getMessage());
            String message = e.getMessage();
            publicKeysException.error = "Invalid PublicKey";
            publicKeysException.errorDescription = message;
            throw sneakyThrow(publicKeysException);
        }
    }

    public PublicKeyFetcher() {
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declaring a RuntimeException return lets callers write throw sneakyThrow(...), so the
        // calling statement reads as a throw.
        throw (T) thrown;
    }
}
