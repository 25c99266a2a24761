/*
 * Helpers for the application: one triggers ApplicationRefresher on the running application,
 * either at once on the calling thread or posted to the main thread, and one reads the installed
 * version name.
 */
package haas;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.mfn.MFN;

public final class AppHelper {
    /**
     * The listener must be an ApplicationListener whose application is a BousaiApplication, or the
     * casts throw ClassCastException; a null listener makes the call a no-op.
     */
    public static void refreshWithList(ResultListener listener, List<String> list) {
        if (listener == null) {
            return;
        }
        // When the MFN flag is set the refresh runs synchronously on the caller's thread;
        // otherwise it is queued on the main looper and runs after this method returns.
        if (MFN.getChangeThreadFlg()) {
            new ArrayList(list);
            ApplicationListener applicationListener = (ApplicationListener) listener;
            BousaiApplication bousaiApplication = (BousaiApplication) applicationListener.application;
            ApplicationRefresher.refresh(bousaiApplication);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    new ArrayList(list);
                    ApplicationListener applicationListener = (ApplicationListener) listener;
                    BousaiApplication bousaiApplication = (BousaiApplication) applicationListener.application;
                    ApplicationRefresher.refresh(bousaiApplication);
                }
            });
        }
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
