/*
 * Completes a logout. On success it removes the account from the secret store, records when the
 * logout happened and passes success on to the wrapped callback; on failure it only forwards the
 * failure.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

public final class LogoutHandler implements LogoutCallback {
    public final AccountSecretStore secretStore;
    public final Context context;
    public final String accountName;
    public final Context appContext;
    public final LogoutCallback callback;

    public LogoutHandler(AccountSecretStore accountSecretStore, Context context, String str, Context context2, LogoutCallback logoutCallback) {
        this.secretStore = accountSecretStore;
        this.context = context;
        this.accountName = str;
        this.appContext = context2;
        this.callback = logoutCallback;
    }

    @Override
    public final void onSuccess() {
        AccountSecretStore accountSecretStore = this.secretStore;
        String str = this.accountName;
        Context context = this.context;
        // Fields are cleared before the account entry is removed, both under the same context and
        // account name.
        accountSecretStore.clearAccountFields(context, str);
        accountSecretStore.removeAccount(context, str);
        // Preferences are opened with appContext, not with the context given to the store.
        LoginPrefs logoutPrefs = new LoginPrefs(this.appContext);
        // Stored as the decimal string of the current epoch milliseconds; apply updates memory at
        // once and writes to disk in the background.
        String timestamp = String.valueOf(System.currentTimeMillis());
        SharedPreferences.Editor editor = logoutPrefs.prefs.edit();
        editor.putString("last_logout_time", timestamp);
        editor.apply();
        // Unlike onFailure, this call has no null check, so callback must be set before success is
        // reported.
        this.callback.onSuccess();
    }

    @Override
    public final void onFailure() {
        LogoutCallback logoutCallback = this.callback;
        if (logoutCallback != null) {
            logoutCallback.onFailure();
        }
    }
}
