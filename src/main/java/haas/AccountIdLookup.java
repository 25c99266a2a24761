/*
 * Finds an account name in a list without regard to case and returns the list's own spelling of
 * it.
 */
package haas;

import java.util.List;

/**
 * Finds a stored account name in a list, ignoring case (migrated names are stored lowercased).
 */
public final class AccountIdLookup {

    /**
     * Returns the list's own spelling of the account, or null when the list is null or holds no
     * such account.
     */
    public static String findAccountId(List<?> accounts, String account) {
        if (accounts == null || account == null) {
            return null;
        }
        // For example, with [null, "Alice"] and "alice", the null entry is skipped and "Alice" is
        // returned. Entries are compared by toString, and with duplicates the first match wins.
        for (Object candidate : accounts) {
            if (candidate != null && account.equalsIgnoreCase(candidate.toString())) {
                return candidate.toString();
            }
        }
        return null;
    }
}
