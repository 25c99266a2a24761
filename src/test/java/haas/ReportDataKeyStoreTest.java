/*
 * Installs a test key store before the Application starts and writes two keys through one
 * ReportData. It reads them back through a second ReportData on the same app. Finally it opens the
 * raw preferences file, whose name is encoded with KeyNamers.DEFAULT, and checks that neither key
 * names nor values show in plain text.
 */
package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.haas.storevisit.predict.TestAndroidKeyStore;

/**
 * The disaster map's prefs rest on the key stores: the Application's start makes the secured
 * preferences' AES key (here, with a key store that makes no RSA pair, the key stored with the
 * identity codec), and ReportData's values come back from it, stored encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDataKeyStoreTest {

    @BeforeClass
    public static void platformKeyStore() {
        // Before the Application is created, so its start finds a key store.
        TestAndroidKeyStore.INSTANCE.install();
    }

    @Test
    public void disasterMapPrefsComeBackAndAreStoredEncrypted() {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> blocked = new HashSet<>(Arrays.asList("content-1", "content-2"));
        ReportData written = new ReportData(app);
        written.put(ReportData.DisasterMapPrefKey.BlockContentsIdKey.KEY, blocked);
        // A long value stored under the second key.
        written.put(ReportData.DisasterMapPrefKey.ContentsBlockLastTimeKey.KEY, 1700000000000L);

        // A second instance, so the values must come from storage rather than from the first
        // instance.
        ReportData read = new ReportData(app);
        assertEquals(blocked, read.get(ReportData.DisasterMapPrefKey.BlockContentsIdKey.KEY));
        assertEquals(Long.valueOf(1700000000000L), read.get(ReportData.DisasterMapPrefKey.ContentsBlockLastTimeKey.KEY));
        // A key that was never written yields an empty set, not null.
        assertEquals(0, read.get(ReportData.DisasterMapPrefKey.BlockUserIdKey.KEY).size());

        Map<String, ?> stored = app.getSharedPreferences(KeyNamers.DEFAULT.encode(read.getFileName()), 0).getAll();
        // Only the two written keys are stored; the unread key left nothing behind.
        assertEquals(2, stored.size());
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            String text = entry.getKey() + "=" + entry.getValue();
            // The whole entry text is the failure message, and it must contain no plain key or
            // value.
            assertFalse(text, text.contains("content-1") || text.contains("BlockContentsId") || text.contains("1700000000000"));
        }
    }
}
