/*
 * Restores SDK scheduling after a device boot or an app update, guided by flags kept in
 * preferences. On a boot or quick-boot broadcast it reinitializes the SDK only if
 * pref_is_start_alarm is true. After the package is replaced, it first migrates legacy preferences
 * when pref_preference_shift is false. Then, if alarms were started, it reinitializes the SDK and
 * restarts periodic logging.
 */
package jp.co.lorrara.networkreachability.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.co.lorrara.networkreachability.NetworkConnectivity;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public class RestartServiceReceiver extends BroadcastReceiver {

  private static final String TAG_NAME = RestartServiceReceiver.class.getSimpleName();

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // getAction can return null; returning here avoids a switch on a null String, which would
    // throw.
    if (TextUtils.isEmpty(action)) {
      return;
    }
    DebugLog.logInfo(TAG_NAME, "receive action:" + action);
    switch (action) {
      case "android.intent.action.QUICKBOOT_POWERON":
      case Intent.ACTION_BOOT_COMPLETED:
        if (new PrefsWrapper(context).preferences.getBoolean("pref_is_start_alarm", false)) {
          DebugLog.logInfo(TAG_NAME, "Reschedule the sdk if needed.");
          NetworkConnectivity.initializeSdk(context.getApplicationContext(), null);
        }
        break;
      case Intent.ACTION_MY_PACKAGE_REPLACED:
        if (!new PrefsWrapper(context).preferences.getBoolean("pref_preference_shift", false)) {
          DebugLog.logInfo(TAG_NAME, "Shift preferences when the package updated.");
          new PrefsWrapper(context).migrateLegacyPrefs(context);
        }
        if (new PrefsWrapper(context).preferences.getBoolean("pref_is_start_alarm", false)) {
          DebugLog.logInfo(TAG_NAME, "Reboot the sdk when the package updated.");
          NetworkConnectivity.initializeSdk(context.getApplicationContext(), null);
          // Periodic logging is stopped and then started again, after the SDK has been
          // reinitialized.
          NetworkConnectivity.stopLogPeriodic();
          NetworkConnectivity.logPeriodic();
        }
        break;
      default:
        DebugLog.logInfo(TAG_NAME, "action not handled.");
        break;
    }
  }
}
