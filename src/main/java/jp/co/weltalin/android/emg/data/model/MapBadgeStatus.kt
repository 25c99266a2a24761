package jp.co.weltalin.android.emg.data.model

/**
 * The map tab's stored badge state: until [limitTime] (epoch millis) no new badge is fetched;
 * [isOk] says the badge was fetched, [isExposure] that it is to be shown.
 */
data class MapBadgeStatus(
    val limitTime: Long,
    val isOk: Boolean,
    val isExposure: Boolean,
)
