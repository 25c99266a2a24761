/*
 * Holds one account with the scopes requested for it, the calling package name and the app
 * version, and exposes the scopes as read-only sets. A nested builder carries the account,
 * package, version and credential info.
 */
package haas;

import android.accounts.Account;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AccountScopes {
    public final Account account;
    public final Map extras;
    public Integer cachedStatus;
    public final String packageName;
    public final Set scopes;
    public final Set allScopes;
    public final String appVersion;
    public final ClientPolicy policy = ClientPolicy.DEFAULT;

    public AccountScopes(Account account, Set set, String packageName, String appVersion) {
        this.account = account;
        // A null set becomes the empty set. Any other set is wrapped rather than copied, so later
        // changes to the caller's set show through scopes.
        this.scopes = set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
        this.extras = Collections.emptyMap();
        this.packageName = packageName;
        this.appVersion = appVersion;
        // allScopes is copied here, so unlike scopes it does not follow later changes to the
        // caller's set.
        HashSet hashSet = new HashSet(this.scopes);
        Iterator it = this.extras.values().iterator();
        while (it.hasNext()) {
            ((OptionalApiSettings) it.next()).getClass();
            hashSet.addAll(null);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    public static final class Builder {
        public Account account;
        public String packageName;
        public String appVersion;
        public CredentialInfo credential;
    }
}
