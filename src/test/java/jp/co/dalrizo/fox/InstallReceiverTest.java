/*
 * Sends the install-referrer broadcast twice, once with a referrer extra and once without, and
 * checks what stays in the receiver's preferences.
 */
package jp.co.dalrizo.fox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Attribution: the install-referrer broadcast reaches the manifest's receiver, which keeps the
 * referrer; a broadcast without one leaves the kept referrer as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {
    @Test
    public void theReferrerOfTheInstallBroadcastIsKeptAndAnEmptyOneIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app, where the manifest's receiver picks the
        // broadcast up.
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        app.sendBroadcast(new Intent(install).putExtra("referrer", "utm_source=test&utm_medium=cpc"));
        // Idling the main looper delivers this broadcast before the next is sent, so the two
        // arrive in order.
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(install));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences kept = app.getSharedPreferences("jp.co.dalrizo.fox.referrer", 0);
        // The second, empty broadcast did not overwrite the first referrer.
        assertEquals("utm_source=test&utm_medium=cpc", kept.getString("referrer", null));
    }
}
