/*
 * Groups debug log filters: each constant pairs a display label with a list of status strings
 * taken from the location, store-visit and force-stop status enums, so one filter can cover
 * related events from several sources. Most lists read `value` from status constants; the two
 * sent-time filters use literal strings instead.
 */
package jp.co.weltalin.android.haas.debug.util

import jp.co.weltalin.android.haas.location.util.HaasSaveStatusType
import jp.co.weltalin.android.haas.location.util.HaasSendStatusType
import jp.co.weltalin.android.haas.location.util.HaasSensorEventSaveStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvAreaStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSavePointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSendPointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvStartStoreGeofenceStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvStopStoreGeofenceStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSurroundingStatusType
import jp.co.weltalin.android.haas.util.ForceStopStatusType

/**
 * Declaration order fixes ordinal and the order of values(), so reordering constants changes
 * anything indexed or listed from them. Each `pattern` is built once when the enum initializes,
 * and a status constant added to a source enum is not included until it is listed here.
 */
enum class HaasLogFilterType(val value: String, val pattern: List<String>) {

    SvSave(
        value = "StoreVisit保存成功のみ",
        pattern = listOf(SvSavePointStatusType.EventSaved.value)
    ),

    /**
     * The pattern is a hard-coded literal rather than a status enum value, so changing that text
     * elsewhere will not update this filter.
     */
    SentTimeSv(
        value = "StoreVisit送信したデータの時刻",
        pattern = listOf("onSentSv.")
    ),

    /**
     * Lists both present and absent readings for GPS and Wi-Fi plus MySpot, so it shows every
     * surrounding-check outcome, not only successes.
     */
    SvGpsWiFi(
        value = "StoreVisit センサー有無のみ",
        pattern = listOf(
            SvSurroundingStatusType.GpsNotNull.value,
            SvSurroundingStatusType.GpsNull.value,
            SvSurroundingStatusType.WifiNotNull.value,
            SvSurroundingStatusType.WifiNull.value,
            SvSurroundingStatusType.MySpot.value
        )
    ),

    HaasSaveSuccess(
        value = "HAAS保存成功のみ",
        pattern = listOf(HaasSaveStatusType.EventSaved.value)
    ),

    /**
     * Like SentTimeSv, a literal that has to be kept in step by hand.
     */
    SentTimeHaas(
        value = "HAAS送信したデータの時刻",
        pattern = listOf("onSentHaas.")
    ),
    /**
     * Battery and pressure save events share this one filter.
     */
    SensorSaveSuccess(
        value = "Sensor保存成功のみ",
        pattern = listOf(
            HaasSensorEventSaveStatusType.EventSavedBattery.value,
            HaasSensorEventSaveStatusType.EventSavedPressure.value
        )
    ),

    /**
     * Covers started, sent, limit, finished, skip and failure statuses, so the filter follows a
     * polygon run from start to end.
     */
    SvGpsPolygon(
        value = "Gpsポリゴン推定のみ",
        pattern = listOf(
            SvPolygonStatusType.EventStarted.value,
            SvPolygonStatusType.EventSent.value,
            SvPolygonStatusType.EventLimit.value,
            SvPolygonStatusType.EventInvalidWKT.value,
            SvPolygonStatusType.EventFinished.value,
            SvPolygonStatusType.SkipInvalidAccuracy.value,
            SvPolygonStatusType.SkipFastMovement.value,
            SvPolygonStatusType.SkipMySpot.value,
            SvPolygonStatusType.FailedGetPolygon.value,
            SvPolygonStatusType.FailedPredict.value,
            SvPolygonStatusType.FailedPredictNoStore.value,
            SvPolygonStatusType.FailedEncrypt.value,
            SvPolygonStatusType.FailedSend.value
        )
    ),

    SvArea(
        value = "エリア推定のみ",
        pattern = listOf(
            SvAreaStatusType.EventStarted.value,
            SvAreaStatusType.EventSent.value,
            SvAreaStatusType.EventLimit.value,
            SvAreaStatusType.EventDataEmpty.value,
            SvAreaStatusType.EventFinished.value,
            SvAreaStatusType.SkipInvalidAccuracy.value,
            SvAreaStatusType.FailedPredict.value,
            SvAreaStatusType.FailedSend.value
        )
    ),

    SvSaveLocation(
        value = "Sv位置情報取得のみ",
        pattern = listOf(
            SvSaveLocationStatusType.EventStarted.value,
            SvSaveLocationStatusType.EventFinished.value,
            SvSaveLocationStatusType.LocationDisabled.value
        )
    ),

    SaveLocation(
        value = "位置情報モジュールのみ",
        pattern = listOf(
            SaveLocationStatusType.EventStarted.value,
            SaveLocationStatusType.SkipInvalidAccuracy.value,
            SaveLocationStatusType.SkipDuplicate.value,
            SaveLocationStatusType.EventFinished.value,
            SaveLocationStatusType.EventSavedSvPoint.value,
            SaveLocationStatusType.EventSavedHaasLocation.value,
            SaveLocationStatusType.EventSavedSvLocation.value,
            SaveLocationStatusType.EventSavedExternLocation.value,
            SaveLocationStatusType.EventSavedUnknown.value,
            SaveLocationStatusType.LocationDisabled.value
        )
    ),

    /**
     * Combines the start and stop geofence enums; they share constant names, so the list holds
     * EventStarted, EventFinished, EventSuccess and EventFailed from each type.
     */
    SvGeofence(
        value = "ジオフェンスのみ",
        pattern = listOf(
            SvStartStoreGeofenceStatusType.EventStarted.value,
            SvStartStoreGeofenceStatusType.EventFinished.value,
            SvStartStoreGeofenceStatusType.EventSuccess.value,
            SvStartStoreGeofenceStatusType.EventFailed.value,
            SvStopStoreGeofenceStatusType.EventStarted.value,
            SvStopStoreGeofenceStatusType.EventFinished.value,
            SvStopStoreGeofenceStatusType.EventSuccess.value,
            SvStopStoreGeofenceStatusType.EventFailed.value
        )
    ),

    /**
     * Draws failure-type statuses from the force-stop, store-visit save and send, and HAAS save
     * and send enums; new failure constants in those enums are not picked up automatically.
     */
    Error(
        value = "エラー系のみ",
        pattern = listOf(
            ForceStopStatusType.ForceStopApiRequestFailed.value,
            ForceStopStatusType.ForceStopped.value,
            SvSavePointStatusType.LocationDisabled.value,
            SvSendPointStatusType.EventError.value,
            SvSendPointStatusType.DataEmpty.value,
            SvSendPointStatusType.DataNoGroup.value,
            HaasSaveStatusType.LocationDisabled.value,
            HaasSendStatusType.NotLoggedIn.value,
            HaasSendStatusType.InvalidSpaceId.value,
            HaasSendStatusType.SSensNotStart.value,
            HaasSendStatusType.DataEmpty.value
        )
    );

}
