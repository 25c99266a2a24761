/*
 * Swallows back while the dialog is shown.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.window.OnBackInvokedCallback

/**
 * Back on the notification dialog (API 33 and later): taken and ignored, so the dialog ends only
 * through its buttons (below API 33 the dialog is not cancelable by back either: setOnKeyListener).
 */
class BackInvokedCallback : OnBackInvokedCallback {
    /**
     * The empty body still consumes back, so the dialog stays open.
     */
    override fun onBackInvoked() {
    }
}
