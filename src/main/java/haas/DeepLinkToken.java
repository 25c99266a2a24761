/*
 * Parses a three-part, dot-separated login token. The constructor decodes the middle part to JSON
 * and keeps its "user_id" and "alias" strings in final fields. A bad shape, bad Base64 or bad JSON
 * each ends in IdTokenException.
 */
package haas;

import android.util.Base64;

import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

import org.json.JSONException;
import org.json.JSONObject;

/** The deep-link login token: its payload's user id and alias (the token kind of the merged DataHolder). */
public final class DeepLinkToken {
    public final String userId;
    public final String alias;

    /**
     * Expects exactly three dot-separated parts and decodes the middle part as URL-safe Base64
     * JSON; any other shape throws IdTokenException.
     */
    public DeepLinkToken(String str) throws IdTokenException {
        // Limit 0 drops trailing empty strings, so "a.b." gives two parts and is rejected. "a..c"
        // gives three parts with an empty middle, and its empty JSON text then fails below.
        String[] strArrSplit = str.split("\\.", 0);
        if (strArrSplit.length != 3) {
            throw new IdTokenException("Invalid DL Token.", "");
        }
        try {
            JSONObject payload = new JSONObject(new String(Base64.decode(strArrSplit[1], 8)));
            // optString gives an empty string, never null, for a missing key.
            this.userId = payload.optString("user_id");
            this.alias = payload.optString("alias");
        } catch (JSONException | IllegalArgumentException e) {
            throw new IdTokenException("Invalid DL Token.", e.getMessage());
        }
    }
}
