/*
 * Exposes the shared sign-in client key. Loading the class also builds a sign-in client builder
 * and the profile and email scopes.
 */
package haas;

import com.google.android.gms.common.api.Scope;

public final class AuthConstants {
    public static final SignInClientKey CLIENT_KEY = new SignInClientKey();

    static {
        new SignInClientBuilder();
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
