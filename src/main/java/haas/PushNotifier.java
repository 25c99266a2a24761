/*
 * Builds and posts push alert notifications for any implementation of the interface, whose getters
 * supply category, event id and type and whose hooks supply the tap intent, delete intent, large
 * icon and shown callback. showNotification drives the flow: it takes a notification id, asks the
 * hooks for intents and icon, records new events in push history, and then either posts a
 * full-screen notification while the app is in the background on newer platform levels or starts
 * the screen directly before posting.
 */
package haas;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.regex.Pattern;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.emg.receiver.LocalReceiver;
import jp.co.weltalin.android.emg.view.PushListActivity;

public interface PushNotifier {
    String getCategory();

    int getEventId();

    String getType();

    /**
     * Static helpers that build intents and icons and post notifications; those needing the
     * notifier's getters or hooks take it as a parameter.
     */
    final class PushNotifierHelper {
        /**
         * Builds a broadcast to the local receiver carrying the notification id for dismissal. The
         * id as request code keeps one pending intent per notification, and cancel-current
         * replaces an earlier one with that id.
         */
        public static PendingIntent buildDeleteIntent(Context context, int notificationId) {
            Checks.checkNotNullParameter("context", context);
            Intent intent = new Intent(context, LocalReceiver.class);
            intent.setAction("jp.co.weltalin.android.emg.receiver.CommonReceiver.DELETE_NOTIFICATION");
            intent.setPackage("jp.co.weltalin.android.emg");
            intent.putExtra("notificationId", notificationId);
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        /**
         * Wraps the notifier's createIntent in an activity pending intent, forwarding requestCode
         * to both.
         */
        public static PendingIntent createPendingIntent(PushNotifier pushNotifier, Context context, int requestCode, HomeLinkInfo homeLinkState) {
            Checks.checkNotNullParameter("context", context);
            return PendingIntent.getActivity(context, requestCode, pushNotifier.createIntent(context, requestCode, homeLinkState), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        /**
         * Builds the push list launch intent with the alert and push attributes as extras;
         * new-task is required when starting an activity from a non-activity context.
         */
        public static Intent buildPushListIntent(PushNotifier pushNotifier, Context context, String text, String level, String jis, int national) {
            Checks.checkNotNullParameter("context", context);
            Checks.checkNotNullParameter("text", text);
            Checks.checkNotNullParameter("level", level);
            Checks.checkNotNullParameter("jis", jis);
            Intent intent = new Intent(context, PushListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("alert", text);
            intent.putExtra("type", pushNotifier.getType());
            intent.putExtra("eventId", pushNotifier.getEventId());
            intent.putExtra("level", level);
            intent.putExtra("jis", jis);
            intent.putExtra("national", national);
            intent.putExtra("time", System.currentTimeMillis());
            return intent;
        }

        /**
         * Returns the app's large icon as a 200 by 200 bitmap, or null when the drawable cannot be
         * loaded.
         */
        public static Bitmap loadLargeIcon(Context context) {
            Checks.checkNotNullParameter("context", context);
            Drawable drawable = context.getDrawable(2131231180);
            Bitmap bitmap;
            if (drawable != null) {
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (bitmapDrawable.getBitmap() == null) {
                        throw new IllegalArgumentException("bitmap is null");
                    }
                    // An ARGB_8888 bitmap is returned as is when already 200 by 200; e.g. a 96 by
                    // 96 one becomes a filtered 200 by 200 copy.
                    if (config == null || bitmapDrawable.getBitmap().getConfig() == config) {
                        return 200 == bitmapDrawable.getBitmap().getWidth() && 200 == bitmapDrawable.getBitmap().getHeight()
                                ? bitmapDrawable.getBitmap()
                                : Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 200, 200, true);
                    }
                }
                // Draw the drawable into a 200x200 bitmap, then restore its bounds
                Rect bounds = drawable.getBounds();
                // Other drawable types and bitmaps in another config are rendered instead; saving
                // the bounds first lets the drawable be left as it was.
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                bitmap = Bitmap.createBitmap(200, 200, config);
                drawable.setBounds(0, 0, 200, 200);
                drawable.draw(new Canvas(bitmap));
                drawable.setBounds(left, top, right, bottom);
            } else {
                bitmap = null;
            }
            return bitmap;
        }

        /**
         * Posts the alert and may launch its screen. intent must not be null: it is the screen
         * launch intent, and skipRecord suppresses the history write.
         */
        public static void showNotification(PushNotifier pushNotifier, Context context, HomeLinkInfo homeLinkState, String baseType,
                String text, boolean lifted, boolean vibrate, boolean skipRecord, Intent intent) {
            Checks.checkNotNullParameter("context", context);
            Checks.checkNotNullParameter("baseType", baseType);
            // The id is passed to both hooks, used as the full-screen request code and used for
            // each notify call below.
            int notificationId = CommonUtils.pollNotificationQueue(context);
            String channelId = lifted ? "emg_channel_lift" : "emg_channel_normal";
            PendingIntent contentIntent = pushNotifier.createContentIntent(context, notificationId, homeLinkState);
            PendingIntent deleteIntent = pushNotifier.createDeleteIntent(context, notificationId);
            Bitmap largeIcon = pushNotifier.createLargeIcon(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(contentIntent);
            builder.setSmallIcon(2131231170);
            builder.setColor(context.getResources().getColor(2131099709));
            builder.setContentTitle(context.getString(2131886112));
            Pattern pattern = Pattern.compile("\n");
            Checks.checkNotNullExpressionValue("compile(...)", pattern);
            // Example: "Quake\nTsunami" becomes "Quake Tsunami" in the collapsed line, while the
            // expanded style keeps the original text.
            String singleLine = pattern.matcher(text).replaceAll(" ");
            Checks.checkNotNullExpressionValue("replaceAll(...)", singleLine);
            builder.setContentText(singleLine);
            builder.setWhen(System.currentTimeMillis());
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setLargeIcon(largeIcon);
            builder.setVibrate(vibrate ? VibrationPattern.DEFAULT : new long[0]);
            builder.setDeleteIntent(deleteIntent);
            String type = pushNotifier.getType();
            // Uses the time extra from the launch intent, falling back to now when absent, so the
            // check sees when the list intent was built.
            boolean isNew = PushHistory.isNewEvent(pushNotifier.getEventId(), intent.getLongExtra("time", System.currentTimeMillis()), type);
            Notification notification = null;
            // History is written only for events not seen before and only when the caller allows
            // recording.
            if (!skipRecord && isNew) {
                PushHistory.save(context, baseType, null, Boolean.TRUE);
            }
            // Added before the intent is wrapped or started so the launched screen receives the
            // id.
            intent.putExtra("notificationId", notificationId);
            int sdkInt = android.os.Build.VERSION.SDK_INT;
            // Full-screen posting applies only from level Q with the app not in the foreground;
            // every other case launches the screen directly.
            if (sdkInt >= android.os.Build.VERSION_CODES.Q) {
                if (!BousaiApplication.Companion.isForeground(context)) {
                    PendingIntent fullScreenIntent;
                    if (sdkInt >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // From UPSIDE_DOWN_CAKE the pending intent also carries options allowing
                        // an activity start from the background.
                        fullScreenIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                                ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle());
                        Checks.checkNotNull(fullScreenIntent);
                    } else {
                        fullScreenIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        Checks.checkNotNull(fullScreenIntent);
                    }
                    builder.setFullScreenIntent(fullScreenIntent, true);
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(context.getString(2131886112)));
                    Notification fullScreenNotification = builder.build();
                    // A null build ends the method early, skipping onShown.
                    if (fullScreenNotification == null) {
                        return;
                    }
                    NotificationManagerCompat.from(context).notify(notificationId, fullScreenNotification);
                    // Post the same notification again without the full-screen intent
                    builder.setFullScreenIntent(null, true);
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(context.getString(2131886112)));
                    notification = builder.build();
                    if (notification == null) {
                        return;
                    }
                    NotificationManagerCompat.from(context).notify(notificationId, notification);
                    pushNotifier.onShown(context);
                    return;
                }
            }
            // The screen is started first, then the notification is posted with the expanded text
            // style.
            context.startActivity(intent);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(context.getString(2131886112)));
            notification = builder.build();
            if (notification == null) {
                return;
            }
            NotificationManagerCompat.from(context).notify(notificationId, notification);
            pushNotifier.onShown(context);
        }

        /**
         * Sends a pushrecv event tagged with the category, a fixed push source and the event id as
         * text.
         */
        public static void logReceived(PushNotifier pushNotifier, Context context) {
            Checks.checkNotNullParameter("context", context);
            CustomLogSender customLogSender = new CustomLogSender(context);
            AnalyticsLogger.logViewWithLink(customLogSender);
            customLogSender.logEvent("pushrecv", MapFactory.hashMapOf(new Pair2("s_type", pushNotifier.getCategory()), new Pair2("s_from", "push"), new Pair2("s_evt_id", String.valueOf(pushNotifier.getEventId()))));
        }
    }

    /**
     * Hook for the tap action; showNotification passes the notification id as i.
     */
    PendingIntent createContentIntent(Context context, int i, HomeLinkInfo homeLinkState);

    PendingIntent createDeleteIntent(Context context, int i);

    Intent createIntent(Context context, int i, HomeLinkInfo homeLinkState);

    Bitmap createLargeIcon(Context context);

    void onShown(Context context);
}
