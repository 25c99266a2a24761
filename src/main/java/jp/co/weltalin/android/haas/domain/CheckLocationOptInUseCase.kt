/*
 * Reports the opt-in answer and records each step as a status on HaasSdkState: started, granted or
 * not granted, then finished. Only an expired stored answer triggers refresh, which asks the
 * opt-in API and stores the new answer. Any failure in refresh leaves the stored value as it was,
 * so the result stays not granted.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.OptInApi
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.OptInState
import jp.co.weltalin.android.haas.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.getAccessToken

/**
 * Tells whether the logged-in user has opted in to location use.
 *
 * The answer cached in [SdkPreferences.isOptInEnabled] (valid 24 hours) is used while it holds;
 * an expired answer is fetched again from the opt-in API with the user's access token. Without a
 * token, or without a valid answer, the user counts as not opted in.
 */
internal class CheckLocationOptInUseCase(
    private val context: Context,
    private val state: HaasSdkState
) : UseCase<Unit, Boolean>() {

    private val preferences = SdkPreferences(context)

    override suspend fun execute(parameter: Unit): Boolean {
        state.changeStatus(CheckLocationOptInStatusType.EventStarted)
        // Only EXPIRED triggers a request; any other stored state is used as it stands.
        if (preferences.isOptInEnabled == OptInState.EXPIRED) {
            refresh()
        }
        // The state is read again after refresh, so a failed refresh still leaves it EXPIRED and
        // the result is false.
        val granted = preferences.isOptInEnabled == OptInState.ENABLED
        state.changeStatus(
            if (granted) CheckLocationOptInStatusType.EventGranted else CheckLocationOptInStatusType.EventNotGranted
        )
        state.changeStatus(CheckLocationOptInStatusType.EventFinished)
        return granted
    }

    private suspend fun refresh() {
        val accessToken = getAccessToken(context)
        // Without a token no request is made, and the stored answer stays as it was.
        if (accessToken.isNullOrEmpty()) {
            SdkLog.debug(TAG, "accessToken is null or empty.")
            state.changeStatus(CheckLocationOptInStatusType.AccessTokenEmpty)
            return
        }
        try {
            val response = OptInApi.getAsync(accessToken).await()
            if (response.isSuccessful) {
                // A successful response with a missing body or no optin value counts as not opted
                // in and is stored as DISABLED.
                val optin = response.body()?.optin ?: false
                preferences.resetOptIn()
                preferences.isOptInEnabled = if (optin) OptInState.ENABLED else OptInState.DISABLED
            } else {
                SdkLog.debug(TAG, "error code : ${response.code()}")
                state.changeStatus(CheckLocationOptInStatusType.OptInInvalidResponse)
            }
        } catch (th: Throwable) {
            SdkLog.warn(TAG, "request failed.", th)
            state.changeStatus(CheckLocationOptInStatusType.OptInRequestFailed)
        }
    }

    companion object {
        private const val TAG = "CheckLocationOptInUseCase"
    }
}
