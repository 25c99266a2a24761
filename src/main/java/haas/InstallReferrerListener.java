/*
 * Reads the referrer once the Install Referrer service reports that setup has finished, and writes
 * it to the "appinfo" preferences. A lost service connection is neither logged nor retried.
 */
package haas;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * The install referrer's set-up listener that the app's start hands the Install Referrer client
 * (the install-referrer member of the R8-merged ClientConfig): once connected it stores the referrer
 * in "appinfo"/"referrer", which the daily analytics log sends (AnalyticsLogger.sendDailyLog).
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final Context app;

    public InstallReferrerListener(InstallReferrerClient client, Context app) {
        this.client = client;
        this.app = app;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 is the OK response. A null or empty referrer is stored as "no_referrer", and failures
        // are logged rather than rethrown.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                String value = referrer == null || referrer.length() == 0 ? "no_referrer" : referrer;
                // MODE_MULTI_PROCESS lets other processes that read "appinfo" see the value; apply
                // writes it to disk asynchronously.
                app.getSharedPreferences("appinfo", Context.MODE_MULTI_PROCESS).edit().putString("referrer", value).apply();
            } catch (Throwable error) {
                AppLog.logError("BousaiApplication", error.toString());
            }
        }

        // The connection is ended whatever the response code.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
