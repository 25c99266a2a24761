package jp.co.weltalin.android.haas.lorrara.util

import jp.co.weltalin.android.haas.core.util.BaseHaasSdkState
import jp.co.weltalin.android.haas.core.util.BaseServiceType
import java.util.Date

/**
 * Reports network-logging status changes to an optional listener.
 */
interface HaasSdkLorraraState : BaseHaasSdkState {

    override val listener: HaasSdkLorraraStateListener?

    fun changeStatus(type: LorraraSendStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    interface HaasSdkLorraraStateListener {
        fun onChanged(stateId: Int, service: BaseServiceType, status: LorraraSendStatusType, date: Date)
    }
}
