/*
 * Suspends while FidoUtil checks verification availability, then publishes the result into the
 * shared mayVerify state.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Context
import haas.FidoFlows
import haas.updateValue
import jp.co.weltalin.yconnect.sso.fido.FidoUtil

internal suspend fun mayVerifyForFidoAvailable(context: Context, fidoState: FidoFlows) {
    fidoState.mayVerify.updateValue(FidoUtil.mayVerifyAvailable(context))
}
