/*
 * Handles the positive button of the delete-confirmation dialog that JsAlertClient builds. It runs
 * an AppStateChecker on the application context and passes it a LoginCheckCallback, which starts
 * the logout.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.DialogInterface;

import haas.AppStateChecker;

final class ChangeDeleteListener implements DialogInterface.OnClickListener
{
    final JsAlertClient jsAlertClient;

    ChangeDeleteListener(JsAlertClient jsAlertClient) {
        this.jsAlertClient = jsAlertClient;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        new AppStateChecker(this.jsAlertClient.activity.getApplicationContext()).check(new LoginCheckCallback(this));
    }
}
