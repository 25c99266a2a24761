/*
 * Defines the status reporting contract for the store visit service: implementers supply the
 * listener, and each changeStatus overload stamps the event with the current time and forwards it
 * with the inherited stateId and service. The send-point path also tracks whether any send
 * succeeded through svSendSuccessAny, so an EventFinished with no prior EventSent first emits
 * DataNoGroup. With a null listener nothing is delivered, but the success flag still updates.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

import java.util.Date
import jp.co.weltalin.android.haas.core.util.BaseHaasSdkState
import jp.co.weltalin.android.haas.core.util.BaseServiceType

interface HaasSdkSvState : BaseHaasSdkState {
    /**
     * Set to true by an EventSent status and never cleared in this interface, so the implementer
     * decides when a new run starts fresh.
     */
    var svSendSuccessAny: Boolean
    override val listener: HaasSdkSvStateListener?

    fun sendPoint(savedTime: Date) {
        // sentTime is taken at call time, so the listener can compare it with savedTime to see how
        // long the point waited.
        listener?.onSentPoint(stateId, service, savedTime, Date())
    }

    fun changeStatus(type: SvSavePointStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvSendPointStatusType) {
        // 送信した場合は "成功" のフラグを立てます。
        if (type == SvSendPointStatusType.EventSent) {
            // Updated before any notification, and even when listener is null.
            svSendSuccessAny = true
        }
        // 一度も送信に成功しないまま終了した場合は DataNoGroup を通知します。
        if (type == SvSendPointStatusType.EventFinished &&
            !svSendSuccessAny) {
            // Emitted before EventFinished, so a run with no EventSent ends with DataNoGroup
            // followed by EventFinished.
            listener?.onChanged(stateId, service, SvSendPointStatusType.DataNoGroup, Date())
        }
        // Every send status, including EventSent and EventFinished, is forwarded after the checks
        // above.
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvSurroundingStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvPolygonStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvAreaStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvSaveLocationStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SaveLocationStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvStartStoreGeofenceStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SvStopStoreGeofenceStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: ClearLocationStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    /**
     * One onChanged exists per status enum, and Kotlin picks the overload by the static type of
     * status, so a new enum needs both a changeStatus and an onChanged here.
     */
    interface HaasSdkSvStateListener {
        fun onSentPoint(
            stateId: Int,
            service: BaseServiceType,
            saveTime: Date,
            sentTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSavePointStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSendPointStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSurroundingStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvPolygonStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvAreaStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSaveLocationStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SaveLocationStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvStartStoreGeofenceStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvStopStoreGeofenceStatusType,
            updateTime: Date
        )
        fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: ClearLocationStatusType,
            updateTime: Date
        )
    }
}
