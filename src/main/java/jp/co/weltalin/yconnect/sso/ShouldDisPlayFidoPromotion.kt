/*
 * Asks FidoUtil whether the FIDO promotion should show, then publishes the answer into the shared
 * shouldDisplay state.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Context
import haas.FidoFlows
import haas.updateValue
import jp.co.weltalin.yconnect.sso.fido.FidoUtil

internal suspend fun shouldDisPlayFidoPromotion(context: Context, promotionState: FidoFlows) {
    promotionState.shouldDisplay.updateValue(FidoUtil.shouldDisplayPromotion(context))
}
