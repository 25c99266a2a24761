/*
 * Sends headset plug broadcasts to the app and reads the "headset_is_set" flag that the
 * application's receiver keeps in the "headset" preferences. It then calls ApplicationReceiver
 * directly with inputs it must ignore. The rule shown is that a positive state sets the flag, zero
 * or a missing state clears it, and a negative state leaves it as it was.
 */
package jp.co.weltalin.android.emg.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application started from the manifest keeps the headset state from plug broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetStateTest {

    /**
     * A null state sends the broadcast with no state extra at all. Idling the main looper delivers
     * the broadcast before the flag is read.
     */
    private static void plug(Application app, Integer state) {
        Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
        if (state != null) {
            intent.putExtra("state", state);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plugAndUnplugAreStored() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("headset", Context.MODE_MULTI_PROCESS);
        plug(app, 1);
        assertTrue(prefs.getBoolean("headset_is_set", false));
        plug(app, 0);
        assertFalse(prefs.getBoolean("headset_is_set", true));
        // Any positive state counts as plugged, not only 1.
        plug(app, 2);
        assertTrue(prefs.getBoolean("headset_is_set", false));
        // Without a state extra the headset counts as unplugged.
        plug(app, null);
        assertFalse(prefs.getBoolean("headset_is_set", true));
    }

    @Test
    public void negativeStateAndOtherActionsLeaveTheFlag() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("headset", Context.MODE_MULTI_PROCESS);
        plug(app, 1);
        // A state of -1 right after a plug leaves the flag true.
        plug(app, -1);
        assertTrue(prefs.getBoolean("headset_is_set", false));
        // Only the plug action is acted on: another action carrying state 0 leaves the flag as it
        // was, and a null intent is ignored without throwing.
        new ApplicationReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF).putExtra("state", 0));
        new ApplicationReceiver().onReceive(app, null);
        assertTrue(prefs.getBoolean("headset_is_set", false));
    }
}
