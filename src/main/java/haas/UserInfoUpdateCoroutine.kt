/*
 * Syncs the home link area for the timeline screen only when shouldShowEmergencyPush returns true
 * for the activity.
 */
package haas

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity

/**
 * ユーザ情報更新
 */
private suspend fun userInfoUpdate(activity: TimeLineWebViewActivity) {
    if (CommonUtils.shouldShowEmergencyPush(activity)) {
        HomeLinkUpdater.syncHomeLinkArea(activity)
    }
}
