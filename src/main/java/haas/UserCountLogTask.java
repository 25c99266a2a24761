/*
 * Builds and sends one user-count analytics event for a type and optional subtype. For the day,
 * week and month it derives a retention value from the current period and the string stored in
 * CustomLogAnalytics preferences. That string is keyed by period letter, type and subtype, and the
 * updated value is written back. The event also gets the install date, caller extras and an
 * optional make-db flag, and is then logged and flushed. Any exception is logged through
 * CustomLogUtil and swallowed, so run never throws.
 */
package haas;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.customlog.CustomLogPageData;
import jp.co.weltalin.android.customlog.CustomLogUtil;

public final class UserCountLogTask implements Runnable {
   
   public final CustomLogAnalytics analyticsStore;

   public final String type;

   public final String subType;

   public final HashMap extras;

   public UserCountLogTask(CustomLogAnalytics analyticsStore, String type, String subType, HashMap extras) {
      this.analyticsStore = analyticsStore;
      this.type = type;
      this.subType = subType;
      this.extras = extras;
   }

   @Override
   public void run() {
      String type = this.type;
      String subType = this.subType;
      CustomLogAnalytics store = this.analyticsStore;

      try {
         CustomLogPageData pageData = new CustomLogPageData();
         pageData._put("__type", type);
         // An empty or missing subtype leaves __stype out of the event, while makeKey still
         // receives it for the preference keys.
         if (CustomLogUtil.isNotEmpty(subType)) {
            pageData._put("__stype", subType);
         }

         long now = System.currentTimeMillis();
         Long ms = now;
         // Daily and monthly periods are formatted in the device default locale, while the install
         // date below uses Locale.US.
         String dailyValue = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(now));
         String dailyKey = CustomLogAnalytics.makeKey('d', type, subType);
         dailyValue = CustomLogAnalytics.expandRetention('d', dailyValue, store.getFromPreferences(dailyKey));
         String weeklyKey = CustomLogAnalytics.makeKey('w', type, subType);
         String storedWeekly = store.getFromPreferences(weeklyKey);
         // The week start comes from the same timestamp as the day and month strings, so all three
         // periods describe one instant.
         String weeklyValue = CustomLogAnalytics.expandRetention('w', CustomLogAnalytics.weekStart(ms), storedWeekly);
         String monthlyValue = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date(now));
         String monthlyKey = CustomLogAnalytics.makeKey('m', type, subType);
         monthlyValue = CustomLogAnalytics.expandRetention('m', monthlyValue, store.getFromPreferences(monthlyKey));
         // Each period is reported and written back only when expandRetention returned a non-empty
         // string; otherwise its stored value stays as it was.
         if (CustomLogUtil.isNotEmpty(dailyValue)) {
            pageData._put("__dret", CustomLogAnalytics.extractRetentionValue(dailyValue));
            store.updatePreferences(CustomLogAnalytics.makeKey('d', type, subType), dailyValue);
         }

         if (CustomLogUtil.isNotEmpty(weeklyValue)) {
            pageData._put("__wret", CustomLogAnalytics.extractRetentionValue(weeklyValue));
            store.updatePreferences(CustomLogAnalytics.makeKey('w', type, subType), weeklyValue);
         }

         if (CustomLogUtil.isNotEmpty(monthlyValue)) {
            pageData._put("__mret", CustomLogAnalytics.extractRetentionValue(monthlyValue));
            store.updatePreferences(CustomLogAnalytics.makeKey('m', type, subType), monthlyValue);
         }

         long installTime = store.installTime;
         // Zero means not yet loaded. The time is read once from the YSSensInstallEvent
         // preferences and cached on the store, and with no context it stays 0 and will be retried
         // next run.
         if (installTime == 0L) {
            Context context = store.context;
            long storedTime = context == null ? 0L : context.getSharedPreferences("YSSensInstallEvent", Context.MODE_PRIVATE).getLong("time", 0L);
            store.installTime = storedTime;
            installTime = store.installTime;
         }

         if (installTime != 0L) {
            // The stored time is in seconds and is scaled to milliseconds for Date; for example, a
            // stored 86400 becomes 86400000 before formatting as yyyyMMdd.
            pageData._put("__fdt", (new SimpleDateFormat("yyyyMMdd", Locale.US)).format(new Date(installTime * 1000L)));
         }

         HashMap extras = this.extras;
         if (extras != null) {
            // Caller extras are put after all built-in fields, just before the make-db flag.
            for (Map.Entry elem : (Set<Map.Entry>) extras.entrySet()) {
               String key = (String)elem.getKey();
               Object value = elem.getValue();
               pageData._put(key, value);
            }
         }

         // The flag is added only when the stored makedb value is exactly the string 1.
         if (store.getFromPreferences("makedb").equals("1")) {
            pageData._put("__mkdb", "1");
         }

         store.logger.logEvent("yssensanalytics_usercount", pageData);
         store.logger.flush();
      } catch (Exception ex) {
         CustomLogUtil.logError("CustomLogAnalytics.sendCountUserEventLog", ex);
      }

   }
}
