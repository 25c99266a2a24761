/*
 * Hands a login screen's outcome back to its caller: each finish helper flushes cookies, stores a
 * Success or Failure under one shared extra key, sets the result and finishes, and fromIntent
 * reads that same key back.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Activity
import android.content.Intent
import haas.LocationCookies.flushCookies
import java.io.Serializable

sealed class LoginResult: Serializable {
    data class Success(val serviceUrl: String? = null): LoginResult()

    data class Failure(val error: Throwable? = null): LoginResult()

    companion object {
        fun finishWithSuccess(activity: LoginBaseActivity, serviceUrl: String?) {
            flushCookies()
            val result = Success(serviceUrl)
            val intent = Intent().apply {
                putExtra("jp.co.weltalin.yconnect.sso.LoginResult", result)
            }
            activity.setResult(
                Activity.RESULT_OK,
                intent
            )
            activity.finish()
        }

        fun finishWithFailure(activity: LoginBaseActivity, error: Throwable?) {
            flushCookies()
            val result = Failure(error)
            val intent = Intent().apply {
                putExtra("jp.co.weltalin.yconnect.sso.LoginResult", result)
            }
            // Both helpers set RESULT_OK, so callers must tell the outcomes apart by the
            // LoginResult type.
            activity.setResult(
                Activity.RESULT_OK,
                intent
            )
            activity.finish()
        }

        fun fromIntent(intent: Intent?): LoginResult? {
            // Yields null for a null intent, a missing key or a stored value that is not a
            // LoginResult.
            return intent?.getSerializableExtra("jp.co.weltalin.yconnect.sso.LoginResult")
                    as? LoginResult
        }
    }
}
