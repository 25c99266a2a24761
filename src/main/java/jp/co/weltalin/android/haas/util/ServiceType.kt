/*
 * Enumerates the service kinds across the SV, Haas, Lorrara, network-logging, prediction and
 * scheduling parts. Each value equals the constant's name, so a stored name maps back through
 * valueOf in Data.getServiceType. One enum implements all three service-type interfaces, so a
 * single constant can be passed wherever any of them is expected.
 */
package jp.co.weltalin.android.haas.util

import jp.co.weltalin.android.haas.lorrara.util.LorraraServiceType
import jp.co.weltalin.android.haas.location.util.HaasServiceType
import jp.co.weltalin.android.haas.storevisit.common.util.SvServiceType

/**
 * 全サービスに共通するサービス種別
 *
 */
enum class ServiceType(override val value:String):
    HaasServiceType,
    SvServiceType,
    LorraraServiceType {
    // SV Service
    SavePointWorker("SavePointWorker"),
    SendPointWorker("SendPointWorker"),

    // Haas Service
    SaveSvLocationWorker("SaveSvLocationWorker"),
    SaveHaasLocationWorker("SaveHaasLocationWorker"),
    SendLocationWorker("SendLocationWorker"),
    SendLastLocationWorker("SendLastLocationWorker"),

    // Common
    UserBasicInfoWorker("UserBasicInfoWorker"),

    // LorraraService
    LorraraJobIntentService("LorraraJobIntentService"),

    // Haas Network
    HaasNetworkLogging("HaasNetworkLogging"),

    // SV Predict Edge API
    PredictEdgeWorker("PredictEdgeWorker"),

    // Set Schedule
    SetSchedule("SetSchedule"),

    // Job services of the earlier job-scheduler start (their job IDs are cancelled at start)
    SaveHaasLocationService("SaveHaasLocationService"),
    /**
     * These names exist so that the earlier job services can still be identified.
     */
    SaveLocationBackgroundService("SaveLocationBackgroundService"),
    SendLocationJobService("SendLocationJobService"),
    SendLastLocationJobService("SendLastLocationJobService"),
    UserBasicInfoJobService("UserBasicInfoJobService"),
    SavePointService("SavePointService"),
    SavePointBackgroundService("SavePointBackgroundService"),
    SavePointJobService("SavePointJobService"),
    SendPointJobService("SendPointJobService"),
    PredictPolygonJobService("PredictPolygonJobService"),
    PredictPolygonBackgroundService("PredictPolygonBackgroundService"),
    SaveLocationJobService("SaveLocationJobService"),
    SaveSvLocationJobService("SaveSvLocationJobService"),

    /**
     * Unknown is what Data.getServiceType returns for a missing or unrecognized service_type, so
     * removing or renaming it breaks that fallback.
     */
    Unknown("Unknown");
}
