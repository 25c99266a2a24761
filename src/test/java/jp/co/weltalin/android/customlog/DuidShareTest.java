/*
 * Runs the logger's real start against this app's own data-share service, then waits for the duid
 * it seeds. The package manager and bindService are set up so the start's binding reaches a real
 * CustomLogDataShareService that accepts this app as its caller. Static singletons are cleared
 * first so the start begins afresh. The test then polls the preferences file until a duid appears.
 */
package jp.co.weltalin.android.customlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Looper;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import haas.LogUploader;

/**
 * From the SDK's start: when the logger starts, DuidManager asks the apps that offer the
 * data-share service (this app included, as its manifest declares) for a duid; with none known it
 * makes one and seeds it through the services, so it is stored for the uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class DuidShareTest {
    @Test
    public void startingTheLoggerMakesAndStoresOneDuidThroughTheShareService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        // Calls on the service see this app as their caller, and with the signature just set that
        // caller passes as the same signer.
        shadowOf(app.getPackageManager()).setPackagesForUid(Binder.getCallingUid(), app.getPackageName());
        CustomLogDataShareService service = Robolectric.buildService(CustomLogDataShareService.class).create().get();
        // Any bindService to this component receives this service's binder, so the start's binding
        // lands on the real service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), CustomLogDataShareService.class.getName()),
                service.onBind(new Intent()));

        // Static instances can outlive a test in the same JVM. Clearing them, and customLogPrivate
        // through reflection because it is private, makes start build everything anew.
        java.lang.reflect.Field shared = CustomLogger.class.getDeclaredField("customLogPrivate");
        shared.setAccessible(true);
        shared.set(null, null);
        CustomLogger._instance = null;
        CustomLogPrivate.instance = null;
        LogUploader.instance = null;
        Properties config = new Properties();
        config.put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, "127.0.0.1:9");
        config.put(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0");
        // start must accept this configuration; the work that makes and seeds the duid runs after
        // it returns.
        assertTrue(CustomLogger.getInstance().start(app, config));

        String duid = "";
        long deadline = System.currentTimeMillis() + 15000;
        // Polls for up to 15 seconds. Each round runs the main looper's pending tasks, such as
        // service connection callbacks, then sleeps 50 ms so work on other threads can progress.
        while (duid.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            duid = app.getSharedPreferences("yssens_preferences", 0).getString("yssens_duid", "");
        }
        // A made duid is 36 characters long, and a positive timestamp is stored with it.
        assertEquals(36, duid.length());
        assertTrue(app.getSharedPreferences("yssens_preferences", 0).getLong("yssens_duid_timestamp", 0L) > 0L);
    }
}
