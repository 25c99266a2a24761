package haas;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.customlog.CustomLogPageData;

/**
 * Builds one user-count event for a type and subtype, tracking daily, weekly and monthly values
 * per pair.
 */
public final class UserCountLogTask implements Runnable {
   
   public final iw0 analyticsStore;

   public final String type;

   public final String subType;

   public final HashMap extras;

   public UserCountLogTask(iw0 analyticsStore, String type, String subType, HashMap extras) {
      this.analyticsStore = analyticsStore;
      this.type = type;
      this.subType = subType;
      this.extras = extras;
   }

   @Override
   public void run() {
      String type = this.type;
      String subType = this.subType;
      iw0 store = this.analyticsStore;

      // Any exception abandons the event, but store writes made before it are kept.
      try {
         CustomLogPageData pageData = new CustomLogPageData();
         pageData._put("__type", type);
         if (jp.co.weltalin.android.customlog.a.i(subType)) {
            pageData._put("__stype", subType);
         }

         long now = System.currentTimeMillis();
         Long ms = now;
         // Day and month strings use the default locale and time zone, so period boundaries follow
         // device settings.
         String dailyValue = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(now));
         // Keys differ by period letter plus type and subtype, so each pair keeps separate
         // history.
         String dailyKey = iw0.a('d', type, subType);
         dailyValue = iw0.f('d', dailyValue, store.c(dailyKey));
         String weeklyKey = iw0.a('w', type, subType);
         String storedWeekly = store.c(weeklyKey);
         String weeklyValue = iw0.f('w', iw0.b(ms), storedWeekly);
         String monthlyValue = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date(now));
         String monthlyKey = iw0.a('m', type, subType);
         monthlyValue = iw0.f('m', monthlyValue, store.c(monthlyKey));
         if (jp.co.weltalin.android.customlog.a.i(dailyValue)) {
            pageData._put("__dret", iw0.g(dailyValue));
            store.k(iw0.a('d', type, subType), dailyValue);
         }

         if (jp.co.weltalin.android.customlog.a.i(weeklyValue)) {
            pageData._put("__wret", iw0.g(weeklyValue));
            store.k(iw0.a('w', type, subType), weeklyValue);
         }

         if (jp.co.weltalin.android.customlog.a.i(monthlyValue)) {
            pageData._put("__mret", iw0.g(monthlyValue));
            store.k(iw0.a('m', type, subType), monthlyValue);
         }

         // 0 means not loaded; it is reread on each run until a stored time appears.
         long installTime = store.d;
         if (installTime == 0L) {
            Context context = store.b;
            long storedTime = context == null ? 0L : context.getSharedPreferences("YSSensInstallEvent", 0).getLong("time", 0L);
            store.d = storedTime;
            installTime = store.d;
         }

         if (installTime != 0L) {
            // The stored time is in seconds; 1,700 seconds becomes 1,700,000 ms.
            pageData._put("__fdt", (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date(installTime * 1000L)));
         }

         HashMap extras = this.extras;
         if (extras != null) {
            for (Map.Entry elem : (Set<Map.Entry>) extras.entrySet()) {
               String key = (String)elem.getKey();
               Object value = elem.getValue();
               pageData._put(key, value);
            }
         }

         if (store.c("makedb").equals("1")) {
            pageData._put("__mkdb", "1");
         }

         // Flushes after every event instead of batching.
         store.a_4.logEvent("yssensanalytics_usercount", pageData);
         store.a_4.flush();
      } catch (Exception ex) {
         jp.co.weltalin.android.customlog.a.d("CustomLogAnalytics.sendCountUserEventLog", ex);
      }

   }
}
