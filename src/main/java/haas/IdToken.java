/*
 * Parses the claims of a three-part, dot-separated ID token. The constructor decodes only the
 * middle part as URL-safe Base64, parses it as JSON, fills the issuer, audience, nonce, c_hash,
 * user id, alias and time fields, and keeps the whole claim object for toString. A wrong part
 * count, bad Base64 or bad JSON is reported as IdTokenException. getVersion tells version 2 from
 * version 1 by comparing the issuer with a fixed value.
 */
package haas;

import android.util.Base64;

import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ID Tokenのデータクラス
 */
public final class IdToken {
    /** Issuerの識別子 **/
    public final String issuer;
    /** クライアント識別子 **/
    public final String audience;
    /** セッションのチェック値 **/
    public final String nonce;
    /** 認可コードのチェック値 **/
    public final String cHash;
    /** ユーザーID **/
    public final String yid;
    /** ユーザーID エイリアス **/
    public final String alias;
    /** 有効期限 */
    public final long expiration;
    /** 発行時刻 */
    public final long issuedAt;
    /** クレーム群 */
    public final JSONObject claims;

    /**
     * コンストラクタ
     *
     * @param idToken ID Token文字列
     */
    public IdToken(String idToken) throws IdTokenException {
        final String[] parts = idToken.split("\\.");
        // Set by exactly one catch branch; the try block returns on success, so e is read only
        // after a failure.
        final Throwable e;

        // split drops trailing empty strings, so a token such as "a.b." yields two parts and is
        // rejected here.
        if ((parts.length) != 3) {
            throw new IdTokenException("Invalid ID Token.", "");
        }

        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below; the bytes are turned into text with the platform default charset.
            final String jsonStr = new String(Base64.decode(parts[1], Base64.URL_SAFE));
            final JSONObject claims = new JSONObject(jsonStr);
            issuer = claims.optString("iss");
            claims.optString("sub");
            // aud may be a string or an array, and for an array only the first entry is kept. A
            // missing claim or any other type gives an empty string, and an empty array makes
            // getString(0) throw JSONException, which ends as IdTokenException.
            final Object audienceClaim = claims.opt("aud");
            if (audienceClaim != null) {
                if (audienceClaim instanceof String) {
                    audience = (String) audienceClaim;
                } else if (audienceClaim instanceof JSONArray){
                    audience = ((JSONArray) audienceClaim).getString(0);
                } else {
                    audience = "";
                }
            } else {
                audience = "";
            }
            nonce = claims.optString("nonce");
            if (claims.optJSONArray("amr") != null) {
                claims.optJSONArray("amr").getString(0);
            }
            claims.optString("at_hash");
            cHash = claims.optString("c_hash");
            final String yidClaim = claims.optString("yid");
            // optString returns "" for a missing claim, so yid falls back to user_id when yid is
            // absent or empty; for example, {"user_id":"u1"} gives yid "u1". alias below follows
            // the same rule.
            yid = "".equals(yidClaim) ? claims.optString("user_id") : yidClaim;
            final String aliasClaim = claims.optString("alias");
            alias = "".equals(aliasClaim) ? claims.optString("user_id") : aliasClaim;
            // optLong returns 0 when the claim is missing or not numeric, so 0 here stands for an
            // absent exp or iat.
            expiration = claims.optLong("exp");
            issuedAt = claims.optLong("iat");
            claims.optLong("auth_time", 0);
            this.claims = claims;
            return;
        } catch (final JSONException e2) {
            e = e2;
        } catch (final IllegalArgumentException e3) {
            e = e3;
        }
        // Both caught exception types end here, and their message becomes the second argument of
        // IdTokenException.
        String message = e.getMessage();
        throw new IdTokenException("Invalid ID Token.", message);
    }

    /**
     * バージョンを取得する
     * v1、v2どちらのトークンかを判断する
     * @return ID Tokenのバージョン
     */
    public final int getVersion() {
        // Any other issuer, including an empty one, counts as version 1.
        if ("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2".equals(this.issuer)) {
            return 2;
        }
        return 1;
    }

    /**
     * ID Tokenの文字列表現を取得する
     * @return ID Tokenの文字列表現
     */
    @Override
    public final String toString() {
        // Returns the decoded claims as JSON text, not the original token string.
        return this.claims.toString();
    }
}
