/*
 * Groups helpers for emergency alerts and FCM registration: alert text chosen by type and level,
 * settings read from SharedPreferences, notification-channel checks, and settings screens.
 * registerFcmToken needs a network connection; it gets or creates a persisted UUID and fetches the
 * token into a PreferenceUpdater. retryFailedRegistration reads the failure flags in
 * "PREFERENCE_FCM" and the "location" preferences. It then fetches the token into a
 * DeviceIdCallback, or falls back to registerFcmToken. When offline, a non-null callback gets
 * onSkipped.
 */
package haas;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.service.RetryJobService;

import org.json.JSONException;

public final class
EventTextUtil
{
  /**
   * Returns clstype_m500 for emg2 or dosha at level 10 or more, warn at 30 or more, and flood at
   * 20 or more. It returns clstype_m510 for evac at 10 or more, and "" otherwise; warn at level 20
   * gives "". A null type throws NullPointerException in the switch.
   */
  public static String getAlertMessage(Context context, AlertEvent alert)
  {
    switch ( alert.type )
    {
      case "emg2":
      case "dosha":
      {
        if ( alert.level >= 10 ) {
          return context.getResources().getString(R.string.clstype_m500);
        }
        break;
      }
      case "evac":
      {
        if ( alert.level >= 10 ) {
          return context.getResources().getString(R.string.clstype_m510);
        }
        break;
      }
      case "warn": {
        if ( alert.level >= 30 ) {
          return context.getResources().getString(R.string.clstype_m500);
        }
        break;
      }
      case "flood":
      {
        if ( alert.level >= 20 ) {
          return context.getResources().getString(R.string.clstype_m500);
        }
        break;
      }
    }

    return "";
  }

  /**
   * The period line of an emergency card: from the alert's time on, e.g. "3月5日 9:07〜"; "" for an
   * alert without a time.
   */
  public static String buildTimeText(Context context, AlertEvent alert)
  {
    if ( alert.time <= 0L ) {
      return "";
    }
    return CommonUtils2.formatTime(alert.time, "M月d日 H:mm", false) + "〜";
  }

  /**
   * Defaults to 1 when the setting has never been stored.
   */
  public static int getDialogOffScreenOnSetting(Context context)
  {
    return new PrefStore(context, "userSettings")
      .preferences.getInt("dialog_off_screen_on", 1);
  }

  /**
   * emg2, dosha and evac are shown only when intentFlag is 0 or less; warn and flood are shown up
   * to 10. With flag 5, warn gives true and evac gives false. Unknown codes give false, and a null
   * code throws NullPointerException.
   */
  public static boolean shouldShowAlert(int intentFlag, String levelCode)
  {
    switch ( levelCode )
    {
      case "emg2":
      case "dosha":
      case "evac":
        return intentFlag <= 0;
      case "warn":
      case "flood":
        return intentFlag <= 10;
    }

    return false;
  }

  /**
   * Returns null below API 26, when the service is unavailable, or when no channel with that id
   * exists.
   */
  public static NotificationChannel getNotificationChannel(Context context, String id)
  {
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
      return null;
    }

    NotificationManager manager =
      (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if ( manager == null ) {
      return null;
    }

    return manager.getNotificationChannel(id);
  }

  public static boolean isNotificationsEnabled(Context context)
  {
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
  }

  /**
   * The token comes from preferences first; if it is empty, it is parsed from the bundled
   * typeList.json. Only a non-empty result is cached, so a failed parse returns "" and the asset
   * is read again on the next call.
   */
  public static String getCommonApiToken(Context context)
  {
    PrefStore preferences =
      new PrefStore(context, "common");

    String token =
      preferences.preferences.getString("PREFERENCE_COMMON_API_TOKEN", "");

    if ( CommonUtils2.isNullOrEmpty(token) ) {
      String typeListJson =
        CommonUtils2.readAssetText(context, "initial/json/typeList.json");
      TypeListParser parser = new TypeListParser();
      try {
        parser.parse(typeListJson);
        token = parser.token;
      }
      catch ( JSONException e ) {
        Logger.log(e);
        token = "";
      }
      if ( !CommonUtils2.isNullOrEmpty(token) ) {
        preferences.putString("PREFERENCE_COMMON_API_TOKEN", token);
      }
      else {
        return "";
      }
    }

    return token;
  }

  @TargetApi(26)
  public static boolean isChannelSoundAudible(Context context, String id)
  {
    NotificationChannel channel = getNotificationChannel(context, id);
    if ( channel == null ) {
      return false;
    }
    // IMPORTANCE_LOW and below never make sound, whatever sound the channel has.
    if ( channel.getImportance() <= NotificationManager.IMPORTANCE_LOW ) {
      return false;
    }
    return channel.getSound() != null;
  }

  @TargetApi(26)
  public static boolean isChannelDisabled(Context context, String channelId)
  {
    NotificationChannel channel = getNotificationChannel(context, channelId);
    // A channel that does not exist counts as not disabled; only IMPORTANCE_NONE, which means the
    // channel is blocked, gives true.
    return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
  }

  /**
   * Fetches the current FCM token asynchronously and hands it to the
   * callback.
   *
   * @param callback Receives the token.
   */
  public static void fetchFcmToken(TokenCallback callback)
  {
    // The callback receives the token when the task completes.
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenListenerAdapter(callback));
  }

  public static void registerFcmToken(Context context, RegistrationCallback callback)
  {
    // With no connection, the token is not fetched, and a retry job is scheduled instead.
    if ( !CommonUtils2.isNetworkConnected(context) ) {
      if ( callback != null ) {
        callback.onSkipped();
      }
      scheduleRetryJob(context);
      return;
    }

    String deviceId = getOrCreateFcmUuid(context);
    PrefStore preferences = new PrefStore();
    preferences.preferences = context.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS);
    fetchFcmToken(new PreferenceUpdater(callback,
      preferences,
      context, deviceId));
  }

  /**
   * Returns false when there is nothing to retry: the regid flag is false and no location
   * registration failed. Missing flags default to true, so on a fresh install the location branch
   * runs and the token goes to a DeviceIdCallback.
   */
  public static boolean retryFailedRegistration(Context context, RegistrationCallback callback,
                                                boolean isAfterJobRun, String clearFlag)
  {
    PrefStore preferences = new PrefStore(context, "PREFERENCE_FCM");

    boolean locationRegistrationFailed =
      preferences.preferences.getBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", true)
        || preferences.preferences.getBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", true);

    {
      // A "delete_failed" marker in the location preferences also counts as a failed location
      // registration.
      boolean isLocationDeleteFailed =
        "delete_failed".equals(
          context.getSharedPreferences("location", Context.MODE_MULTI_PROCESS).getString(
            "PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", ""));
      locationRegistrationFailed |= isLocationDeleteFailed;
    }

    // The temporary failure flag counts only when this call does not come from a job run.
    if ( !isAfterJobRun ) {
      boolean tempFailed =
        preferences.preferences.getBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);

      locationRegistrationFailed |= tempFailed;
    }

    if ( !preferences.preferences.getBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", true)
      && !locationRegistrationFailed ) {
      return false;
    }

    boolean shouldRegister = locationRegistrationFailed;
    // A non-empty clearFlag is stored as true and forces the token-fetch branch, even when only
    // the regid failed.
    if ( !CommonUtils2.isNullOrEmpty(clearFlag) ) {
      preferences.putBoolean(clearFlag, true);
      shouldRegister = true;
    }

    if ( shouldRegister ) {
      // On this path, going offline only reports onSkipped and does not schedule a retry job.
      if ( !CommonUtils2.isNetworkConnected(context) ) {
        if ( callback != null ) {
          callback.onSkipped();
        }
      }
      else {
        fetchFcmToken(new DeviceIdCallback(context, callback));
      }
    }
    else {
      // This is reached when only the regid registration failed and no clearFlag was given.
      registerFcmToken(context, callback);
    }

    return true;
  }

  /**
   * Schedules the persisted job 1003 for RetryJobService. Minimum latency and override deadline
   * are both 30 s, so it runs about 30 s later on any network, with exponential backoff starting
   * at 30 s.
   */
  public static void scheduleRetryJob(Context context)
  {
    JobInfo.Builder builder =
      new JobInfo.Builder(1003,
        new ComponentName(context, RetryJobService.class))
        .setRequiresDeviceIdle(false)
        .setPersisted(true)
        .setMinimumLatency(30000L)
        .setOverrideDeadline(30000L)
        .setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    DailyJobScheduler.scheduleIfAbsent(RetryJobService.class,
      context, builder.build());
  }

  public static String getOrCreateFcmUuid(Context context)
  {
    PrefStore preferences = new PrefStore(context, "PREFERENCE_FCM");
    String deviceId =
      preferences.preferences.getString("PREFERENCE_FCM_UUID", "");
    // The UUID is generated once and stored, so later calls return the same id.
    if ( CommonUtils2.isNullOrEmpty(deviceId) ) {
      deviceId = UUID.randomUUID().toString();
      preferences.putString("PREFERENCE_FCM_UUID", deviceId);
    }

    return deviceId;
  }

  /**
   * Does nothing below API 26, where notification channels do not exist.
   */
  public static void openChannelSettings(Activity activity, String channelId)
  {
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
      return;
    }

    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
    activity.startActivity(intent);
  }

  /**
   * Below API 26 this opens the app details screen, because the app notification settings action
   * is used only from API 26.
   */
  public static void openAppNotificationSettings(FragmentActivity activity)
  {
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.parse("package:" + activity.getPackageName());
      intent.setData(uri);
      activity.startActivity(intent);
    }
    else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
      Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
      activity.startActivity(intent);
    }
  }

  public interface
  TokenCallback
  {
    void
    onToken(String token);
  }

  public interface
  RegistrationCallback
  {
    void
    onRegistered();

    void
    onFailed();

    void
    onSkipped();
  }
}
