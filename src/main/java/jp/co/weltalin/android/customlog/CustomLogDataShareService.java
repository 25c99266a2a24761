/*
 * Bound service that lets apps signed with the same certificate read and write a shared ID and its
 * timestamp in the "yssens_preferences" file. The binder passes both calls to getDuidImpl and
 * setDuidImpl with the application context. Each of these first checks the Binder calling uid with
 * isCalledFromSameVendorApp. A read falls back to an empty ID and a "0" timestamp, and a write
 * keeps only the earliest non-zero timestamp.
 */
package jp.co.weltalin.android.customlog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class CustomLogDataShareService extends Service {
    /**
     * Binder returned from onBind; each remote call runs on a binder thread, where getCallingUid
     * identifies the caller.
     */
    private final ICustomLogDataShareService.Stub mBinder = new ICustomLogDataShareService.Stub() {

        @Override // jp.co.weltalin.android.customlog.ICustomLogDataShareService
        public final Map<String, String> getDuid() {
            return CustomLogDataShareService.this.getDuidImpl(CustomLogDataShareService.this.getApplicationContext());
        }

        @Override // jp.co.weltalin.android.customlog.ICustomLogDataShareService
        public final boolean setDuid(String duid, long timestamp) {
            return CustomLogDataShareService.this.setDuidImpl(CustomLogDataShareService.this.getApplicationContext(), duid, timestamp);
        }
    };

    public Map<String, String> getDuidImpl(Context context) {
        Map<String, String> duidMap = new HashMap<>();
        // These defaults are returned unchanged when the signatures differ or no ID is stored.
        duidMap.put("yssens_duid", "");
        duidMap.put("yssens_duid_timestamp", String.valueOf(0));
        if (!isCalledFromSameVendorApp(context)) {
            return duidMap;
        }
        String savedDuid = "";
        SharedPreferences sharedPref = null;
        if (context != null) {
            sharedPref = context.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
        }
        if (sharedPref != null) {
            savedDuid = sharedPref.getString("yssens_duid", "");
        }
        long savedTimestamp = 0;
        if (sharedPref != null) {
            savedTimestamp = sharedPref.getLong("yssens_duid_timestamp", 0);
        }
        // The timestamp is copied only along with a non-empty ID, so a stored timestamp without an
        // ID still reports "0".
        if (CustomLogUtil.isNotEmpty(savedDuid)) {
            duidMap.put("yssens_duid", savedDuid);
            duidMap.put("yssens_duid_timestamp", String.valueOf(savedTimestamp));
        }
        return duidMap;
    }

    public boolean isCalledFromSameVendorApp(Context context) {
        // A uid can map to several packages, but only the first is checked; a null or empty result
        // leaves the answer false.
        String[] packageNames = getPackageManager().getPackagesForUid(Binder.getCallingUid());
        boolean sameVendor = false;
        if (packageNames != null && packageNames.length != 0) {
            String callerPackageName = packageNames[0];
            String myPackageName = context.getPackageName();
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo callerPI = packageManager.getPackageInfo(callerPackageName, 64);
                PackageInfo myPI = packageManager.getPackageInfo(myPackageName, 64);
                // Compares the first signature of each package; any lookup failure is swallowed
                // and leaves false.
                sameVendor = callerPI.signatures[0].toCharsString().equals(myPI.signatures[0].toCharsString());
            } catch (Exception e) {
            }
        }
        return sameVendor;
    }

    public boolean setDuidImpl(Context context, String duid, long timestamp) {
        if (!isCalledFromSameVendorApp(context)) {
            return false;
        }
        SharedPreferences sharedPref = null;
        if (context != null) {
            sharedPref = context.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
        }
        long savedTimestamp = 0;
        if (sharedPref != null) {
            savedTimestamp = sharedPref.getLong("yssens_duid_timestamp", 0);
        }
        // A null or empty ID or a zero timestamp is rejected after the stored timestamp has been
        // read.
        if (duid == null || duid.equals("") || timestamp == 0) {
            return false;
        }
        // Writes only when nothing is stored yet or the incoming timestamp is older. For example,
        // with 1000 stored, 900 is written, while 1000 or 1200 returns false. The result of the
        // synchronous commit is returned.
        if ((savedTimestamp == 0 || timestamp < savedTimestamp) && sharedPref != null) {
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putString("yssens_duid", duid);
            sharedPrefEditor.putLong("yssens_duid_timestamp", timestamp);
            return sharedPrefEditor.commit();
        }
        return false;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
    }
}
