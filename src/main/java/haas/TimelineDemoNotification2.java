/*
 * Describes one push notification kind, the timeline earthquake demo push, as a stateless shared
 * PushNotifier. Content, delete and large-icon creation, and the shown callback, all go to shared
 * PushNotifierHelper methods. Only the type string, event id 4, category and the launch intent are
 * specific to this class. The intent opens TimeLineWebViewActivity on the DEMO tab with the
 * earthquake-or-tsunami category parameter plus an extra parameter pair. It is marked as coming
 * from a notification and carries its id.
 */
package haas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

public final class TimelineDemoNotification2 implements PushNotifier {
   /**
    * One shared instance; the class holds no fields, so a single object serves every caller.
    */
   public static final TimelineDemoNotification2 instance = new TimelineDemoNotification2();

   @Override
   public PendingIntent createContentIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
      return PushNotifier.PushNotifierHelper.createPendingIntent(this, context, notificationId, homeLinkState);
   }

   @Override
   public PendingIntent createDeleteIntent(Context context, int notificationId) {
      return PushNotifier.PushNotifierHelper.buildDeleteIntent(context, notificationId);
   }

   @Override
   public Bitmap createLargeIcon(Context context) {
      return PushNotifier.PushNotifierHelper.loadLargeIcon(context);
   }

   @Override
   public String getType() {
      return "timeline_earthquake_demo_push";
   }

   @Override
   public int getEventId() {
      return 4;
   }

   @Override
   public String getCategory() {
      return "tlteq";
   }

   @Override
   public Intent createIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
      Intrinsics.checkNotNullParameter("context", context);
      // CLEAR_TOP with SINGLE_TOP makes an already running instance of the activity receive this
      // intent instead of a new copy being stacked, and clears any activities above it.
      return TimeLineWebViewActivity.Launcher.createIntent(context, TimeLineTab.DEMO, kotlin.collections.CollectionsKt.listOf(TimeLineTab.Category.EARTH_QUAKE_OR_TSUNAMI.param, new Pair2<>("eq", "5D"))).putExtra("notificationId", notificationId).putExtra("isNotification", true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
   }

   @Override
   public void onShown(Context context) {
      PushNotifier.PushNotifierHelper.logReceived(this, context);
   }
}
