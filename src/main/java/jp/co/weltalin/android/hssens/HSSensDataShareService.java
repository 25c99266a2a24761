/*
 * Bound Android service that lets apps signed like this one read and write an identifier and its
 * timestamp, kept in this app's private preferences. onBind hands out one binder stub. Each of its
 * calls first runs checkCallerSignature, then reads or writes the "yssens_preferences" file.
 * setDuid keeps the earliest timestamp it is given.
 */
package jp.co.weltalin.android.hssens;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogUtil;

public class HSSensDataShareService extends Service {

    /////////////////////
    // member field(s) //
    /////////////////////
    public final IHSSensDataShare.Stub duidBinder = new IHSSensDataShare.Stub() {

        @Override
        public final HashMap getDuid() {

            HSSensDataShareService service = HSSensDataShareService.this;

            Context ctx = service.getApplicationContext();

            // Defaults are returned when the caller check fails or the stored value is rejected,
            // so the map holds both keys on every path, with the timestamp as a string.
            HashMap yppDuid = new HashMap();
            yppDuid.put("yssens_duid", "");
            yppDuid.put("yssens_duid_timestamp", String.valueOf(0));

            if (!service.checkCallerSignature(ctx)) {
                return yppDuid;
            }

            SharedPreferences prefs = null;
            if (ctx != null) {
                prefs = ctx.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
            }
            // A null context leaves prefs null, which yields an empty identifier and timestamp 0.
            String duid = prefs == null ? "" : prefs.getString("yssens_duid", "");
            long timestamp = prefs == null ? 0L : prefs.getLong("yssens_duid_timestamp", 0L);

            // The stored pair replaces the defaults only when CustomLogUtil.isValid accepts the
            // identifier.
            if (CustomLogUtil.isValid(duid)) {
                yppDuid.put("yssens_duid", duid);
                yppDuid.put("yssens_duid_timestamp", String.valueOf(timestamp));
            }

            return yppDuid;
        }

        @Override
        public final boolean setDuid(String duid, long timestamp) {

            HSSensDataShareService service = HSSensDataShareService.this;

            Context ctx = service.getApplicationContext();

            if (!service.checkCallerSignature(ctx)) {
                return false;
            }

            SharedPreferences prefs = null;
            if (ctx != null) {
                prefs = ctx.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
            }
            // A stored timestamp of 0 means nothing is saved yet. If 500 is stored, a call with
            // 300 overwrites it and one with 700 returns false.
            long localTimestamp = prefs == null ? 0L : prefs.getLong("yssens_duid_timestamp", 0L);

            // only store the DUID when none is stored yet or the given one is older
            if (duid != null && !(duid.equals("")) && timestamp != 0L && (localTimestamp == 0L || timestamp < localTimestamp) && prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("yssens_duid", duid);
                editor.putLong("yssens_duid_timestamp", timestamp);
                // commit writes synchronously and returns whether the write succeeded.
                return editor.commit();
            }

            return false;

        }

    };

    /**
     * Must run inside a binder call, so that getCallingUid names the remote app; any exception
     * during the lookup returns false.
     */
    public final boolean checkCallerSignature(Context ctx) {

        int uid = Binder.getCallingUid();
        String[] packages = getPackageManager().getPackagesForUid(uid);

        if (packages == null || packages.length == 0) {
            return false;
        }

        // When several packages share the calling uid, only the first is checked.
        String callerPackage = packages[0];
        String hsPackage = ctx.getPackageName();

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo callerPackageInfo = pm.getPackageInfo(callerPackage, PackageManager.GET_SIGNATURES);
            PackageInfo hsPackageInfo = pm.getPackageInfo(hsPackage, PackageManager.GET_SIGNATURES);
            // Only the first signature of each package is compared, as character strings.
            Signature callerSignature = callerPackageInfo.signatures[0];
            Signature hsSignature = hsPackageInfo.signatures[0];
            String callerSignatureString = callerSignature.toCharsString();
            String hsSignatureString = hsSignature.toCharsString();
            return callerSignatureString.equals(hsSignatureString);
        } catch(Exception e) {

        }

        return false;

    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every client receives the same stub instance.
        return duidBinder;
    }

}
