/*
 * Relays force-stop and opt-in status changes to an optional listener, tagged with a random
 * stateId, the service and the current time. It mirrors HaasSdkCheckinState but is keyed by
 * ServiceType, and its listener must also implement the Haas and Lorrara listener interfaces. With
 * a null listener, nothing is sent.
 */
package jp.co.weltalin.android.haas.util

import java.util.Date
import java.util.Random

import jp.co.weltalin.android.haas.lorrara.util.HaasSdkLorraraState
import jp.co.weltalin.android.haas.core.util.BaseServiceType
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState

/**
 * One state object serves the SV, Haas and Lorrara listener contracts with the same stateId.
 */
class HaasSdkState(override val service: ServiceType, override val listener: HaasSdkStateListener?):
    HaasSdkSvState,
    HaasSdkHaasState,
    HaasSdkLorraraState {

    override val stateId: Int
    /**
     * Starts false, and none of this class's methods change it.
     */
    override var svSendSuccessAny: Boolean = false

    /**
     * 状態の変更をリスナーに通知する
     */
    fun changeStatus(type:ForceStopStatusType) {
        this.listener?.let{
            it.onChanged(stateId,service,type,Date())
        }
    }
    fun changeStatus(type: CheckLocationOptInStatusType) {
        this.listener?.let{
            it.onChanged(stateId,service, type,Date())
        }
    }
    /**
     * HaasSdkStateで状態の変更を通知するためのリスナーインターフェース
     */
    interface HaasSdkStateListener:
        HaasSdkSvState.HaasSdkSvStateListener,
        HaasSdkHaasState.HaasSdkHaasStateListener,
        HaasSdkLorraraState.HaasSdkLorraraStateListener {

        /**
         * The service parameter is BaseServiceType, so an implementation cannot assume it always
         * receives a ServiceType.
         */
        fun onChanged(stateId:Int,service:BaseServiceType,status: CheckLocationOptInStatusType, date:Date)
        fun onChanged(stateId:Int,service:BaseServiceType,status: ForceStopStatusType, date:Date)
    }
    init {
        // stateId falls in 1000..9998, because nextInt(8999) returns 0..8998.
        this.stateId = Random().nextInt(8999) + 1000
    }
}
