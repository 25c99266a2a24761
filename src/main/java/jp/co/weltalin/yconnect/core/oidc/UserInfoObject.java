/*
 * Holds one user's UserInfo claims. The JSON constructor maps the snake_case claim keys onto the
 * camelCase fields through optString. The no-argument constructor leaves every field null, so a
 * JSON library can fill the fields by their names.
 */
package jp.co.weltalin.yconnect.core.oidc;

import org.json.JSONObject;

/**
 * The claims of the UserInfo endpoint for the logged-in user. It is stored as Gson JSON
 * (AccountSecretStore.getUserInfo / HaasLoginHelper.saveUserInfo), so its field names are the
 * stored keys.
 */
public class UserInfoObject {
    public String sub;
    public String name;
    public String givenName;
    public String familyName;
    public String nickname;
    public String email;
    public String picture;

    public UserInfoObject() {
    }

    /**
     * Reads the claims of a UserInfo response; absent claims stay null.
     */
    public UserInfoObject(JSONObject json) {
        this.sub = optString(json, "sub");
        this.name = optString(json, "name");
        this.givenName = optString(json, "given_name");
        this.familyName = optString(json, "family_name");
        this.nickname = optString(json, "nickname");
        this.email = optString(json, "email");
        this.picture = optString(json, "picture");
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for an absent key and for a JSON null, so either case leaves the
        // field null. Any other value is read as its string form; for example, 42 becomes "42".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * The user's display name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * The user's identifier (the "sub" claim).
     */
    public final String getSub() {
        return this.sub;
    }
}
