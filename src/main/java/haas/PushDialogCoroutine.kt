/*
 * After a ten-second wait, posts one demo notification built from the saved home info, taking the
 * flood or earthquake path by alertType. It then dismisses the dialog that started it, unless the
 * dialog is detached. Missing risk or status values are replaced with fixed placeholder data so
 * the demo can still be shown. If there is no home info, or alertType is anything else including
 * null, nothing is posted, but the dialog is still dismissed.
 */
package haas

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import jp.co.weltalin.android.emg.model.EventInfo
import kotlinx.coroutines.delay

suspend fun launchTimeLineDetailDemoPush(
    alertType: AlertType?,
    activity: FragmentActivity,
    dialogFragment: TimeLineDemoPushDialog
) {
    // If the coroutine is cancelled during the wait, delay throws and nothing below runs,
    // including the dismissal.
    delay(10 * 1000L) // デモ用10秒遅延
    val context: Context = activity
    when (alertType) {
        AlertType.FLOOD -> {
            var homeInfo = (Repositories.settingsRepository() as SettingsRepository).homeInfo() // 自宅情報
            if (homeInfo != null) {
                // 危険度が取れなかった場合はダミー値を利用
                if (homeInfo.risk?.level == null) {
                    homeInfo = HomeLinkInfo(
                        homeInfo.area,
                        homeInfo.status,
                        HomeLinkInfo.RiskInfo(RiskLevel.LEVEL3, 1, 1)
                    )
                }
                // Risk LEVEL4 selects LEVEL_EQUIVALENT_4 and code "35". Every other level,
                // including the LEVEL3 placeholder, selects LEVEL_EQUIVALENT_3 and "30".
                val isLevel4 = homeInfo.risk?.level == RiskLevel.LEVEL4
                val phaseLevel = if (isLevel4) {
                    RankCalculator.RankLevel.LEVEL_EQUIVALENT_4
                } else {
                    RankCalculator.RankLevel.LEVEL_EQUIVALENT_3
                }
                // The title depends on the enum's declaration position, so reordering RankLevel
                // changes which string is shown. Ordinals outside 1 to 4 give an empty title.
                val title = when (phaseLevel.ordinal) {
                    1, 2 -> context.getString(2131886868)
                    3, 4 -> context.getString(2131886869)
                    else -> ""
                }
                val area = homeInfo.area
                // %05d zero-pads the code to five digits, so 1100 becomes "01100". If no area is
                // found, the fallback string resource is used as the name.
                val areaInfo = AreaStore.getAreaByJis(String.format(Locale.US, "%05d", area?.areaCode))
                val areaName = areaInfo?.name ?: context.getString(2131886875)
                val message = MessageFormatter.buildMessage(context, title, areaName, phaseLevel, homeInfo)
                val intent = PushNotifier.PushNotifierHelper.buildPushListIntent(
                    TimelineDemoNotification.instance,
                    context,
                    message,
                    if (isLevel4) "35" else "30",
                    String.format(Locale.US, "%05d", area?.areaCode ?: 99999),
                    0
                ).putExtra("phase_level", phaseLevel)
                PushNotifier.PushNotifierHelper.showNotification(TimelineDemoNotification.instance, context, homeInfo, "hrrsk", message, false, true, false, intent)
            }
        }
        AlertType.EARTHQUAKE -> {
            var homeInfo = (Repositories.settingsRepository() as SettingsRepository).homeInfo() // 自宅情報
            if (homeInfo != null) {
                val risk = homeInfo.risk
                // 取得できない値がある場合はダミーデータを利用
                if (risk?.secondaryValue == null || risk.primaryValue == null || homeInfo.status?.statusValue == null) {
                    val riskInfo = HomeLinkInfo.RiskInfo(RiskLevel.LEVEL3, 1, 1)
                    val status = HomeLinkInfo.Status(0, false, 0)
                    val oldArea = homeInfo.area
                    val address = if (oldArea != null) {
                        HomeLinkInfo.HomeArea(
                            oldArea.address,
                            oldArea.areaCode,
                            listOf(AreaFeature.CLOSE_TO_COAST)
                        )
                    } else {
                        HomeLinkInfo.HomeArea(
                            "周辺地域",
                            99999,
                            listOf(AreaFeature.CLOSE_TO_COAST)
                        )
                    }
                    homeInfo = HomeLinkInfo(address, status, riskInfo)
                }
                val info = EventInfo()
                info.type = "emg1"
                val title = context.getString(2131886870)
                val area = homeInfo.area
                val areaName = area?.address ?: context.getString(2131886875)
                val message = AlertMessageBuilder.buildAlertMessage(context, info, homeInfo, title, areaName)
                PushNotifier.PushNotifierHelper.showNotification(
                    TimelineDemoNotification2.instance, context, homeInfo, "emg1", message, false, true, false,
                    PushNotifier.PushNotifierHelper.buildPushListIntent(
                        TimelineDemoNotification2.instance,
                        context,
                        message,
                        "35",
                        String.format(Locale.US, "%05d", area?.areaCode ?: 99999),
                        0
                    )
                )
            }
        }
        else -> {}
    }

    // dismissAllowingStateLoss also works after the activity has saved its state.
    if (!dialogFragment.isDetached) {
        dialogFragment.dismissAllowingStateLoss()
    }
}
