/*
 * Static helpers shared by the SDK tests. prepareDevice sets the permissions, battery and location
 * state on the Robolectric application before the SDK is used, and first calls
 * forgetPlayServicesManifestRead, which resets a static flag by reflection. waitUntil polls a
 * condition while running the main looper between checks, because the SDK posts work there from
 * its own threads.
 */
package jp.co.lorrara.networkreachability;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;

/**
 * Device state the SDK's collectors read on a phone (permissions, the sticky battery broadcast, a
 * location provider), and a wait that keeps the main looper running.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    static void prepareDevice(Application app) {
        forgetPlayServicesManifestRead();
        // Grants only these three permissions; the location permission is the coarse one, matching
        // the network provider enabled below.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Sent as a sticky broadcast, so a later registerReceiver call with a null receiver and
        // the battery filter returns this intent: level 57 of scale 100, not plugged, discharging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is turned on both for the device and for the network provider, which is the
        // provider the measurement test waits on.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Play services reads the manifest's "com.google.android.gms.version" once per process and keeps it (its
     * internal zzah); a background caller of an earlier test (a location fetch still running after its test)
     * may have read it while that test's package was already gone, keeping 0, and the measurement's
     * availability check then fails here. The next check reads this test's manifest again.
     */
    public static void forgetPlayServicesManifestRead() {
        try {
            // Any failure to find the class or field throws an AssertionError, so setup fails at
            // once instead of the availability check failing later.
            java.lang.reflect.Field read = Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb");
            read.setAccessible(true);
            // The field is static, so the target object is null.
            read.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper and waits in real time (the SDK works on its own threads). */
    static void waitUntil(Condition condition, int seconds) throws Exception {
        // nanoTime is used for the deadline because it does not jump when the wall clock is
        // changed.
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        while (true) {
            // Runs every task already due on the main looper before each check, so results the SDK
            // posts there are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // pass still succeeds.
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in " + seconds + " s");
            }
            // Sleeps in real time, because the SDK's own threads do not move with the looper's
            // clock.
            Thread.sleep(50);
        }
    }
}
