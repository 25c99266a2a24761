/*
 * Lets an object that reports SDK state pass status changes and location-send events to an
 * optional listener. Each changeStatus overload takes one of the status enums and calls the
 * matching onChanged overload with stateId, service and the current time. sendLocation passes the
 * given saved time along with the current time. When listener is null, every call does nothing.
 * stateId and service are not declared here and come through BaseHaasSdkState.
 */
package jp.co.weltalin.android.haas.location.util

import jp.co.weltalin.android.haas.core.util.BaseHaasSdkState
import jp.co.weltalin.android.haas.core.util.BaseServiceType
import java.util.Date

interface HaasSdkHaasState : BaseHaasSdkState {

    /**
     * Narrows the inherited listener type so that the status-specific onChanged overloads below
     * can be called.
     */
    override val listener: HaasSdkHaasStateListener?

    fun changeStatus(type: HaasSendStatusType) {
        // Date() stamps the moment changeStatus is called.
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: HaasSecureSendStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: HaasSaveStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: HaasLastLocationStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: HaasUserBasicInfoStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: HaasSurroundingStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    /**
     * savedTime is passed through unchanged, while the second Date is taken now.
     */
    fun sendLocation(savedTime: Date) {
        listener?.onSentLocation(stateId, service, savedTime, Date())
    }

    /**
     * Has one callback per status enum, chosen by overload resolution on the type of the status
     * argument, plus one callback for sent locations.
     */
    interface HaasSdkHaasStateListener {
        fun onChanged(stateId: Int, service: BaseServiceType, status: HaasSendStatusType, date: Date)
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasSecureSendStatusType,
            date: Date
        )

        fun onChanged(stateId: Int, service: BaseServiceType, status: HaasSaveStatusType, date: Date)
        fun onChanged(stateId: Int, service: BaseServiceType, status: HaasLastLocationStatusType, date: Date)
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasUserBasicInfoStatusType,
            date: Date
        )

        fun onChanged(stateId: Int, service: BaseServiceType, status: HaasSurroundingStatusType, date: Date)
        fun onSentLocation(stateId: Int, service: BaseServiceType, savedTime: Date, date: Date)
    }
}
