/*
 * Forwards a check-in service's events to an optional listener. Each event is tagged with a random
 * stateId, the service and the current time. sendPoint passes both the saved time and the time of
 * sending. The two changeStatus overloads relay force-stop and opt-in statuses. With a null
 * listener, every call does nothing.
 */
package jp.co.weltalin.android.haas.util

import java.util.Date
import java.util.Random

import jp.co.weltalin.android.haas.core.util.BaseServiceType
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState

class HaasSdkCheckinState(override val service: CheckInServiceType, override val listener: HaasSdkStateListener?) : HaasSdkSvState {

    override val stateId: Int
    /**
     * Starts false, and none of this class's methods change it.
     */
    override var svSendSuccessAny: Boolean = false

    override fun sendPoint(savedTime: Date) {
        this.listener?.let { l ->
            l.onSentPoint(stateId,service,savedTime,Date())
        }
    }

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
     * HaasSdkCheckinStateで状態の変更を通知するためのリスナーインターフェース
     */
    interface HaasSdkStateListener: HaasSdkSvState.HaasSdkSvStateListener {
        fun onChanged(stateId:Int,service:BaseServiceType,status: CheckLocationOptInStatusType, date:Date)
        fun onChanged(stateId:Int,service:BaseServiceType,status: ForceStopStatusType, date:Date)
    }

    init {
        // nextInt(8999) yields 0..8998, so stateId falls in 1000..9998. It is not checked for
        // uniqueness between instances.
        this.stateId = Random().nextInt(8999) + 1000
    }
}
