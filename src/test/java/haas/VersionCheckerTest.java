/*
 * Checks the update notice that VersionChecker reads back from the app's update.xml, how the
 * decline button acts when the update is required or optional, and the numeric version order that
 * decides which case applies. A required update makes declining close the screen, while a declined
 * optional notice is remembered in the PREFS_CHECK_VERSION preferences under "canceled".
 */
package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.weltalin.android.emg.view.BaseActivity;

/** The saved update notice, the version order it rests on, and the forced update. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    /**
     * latestVersion 5.10.0 and requiredVersion 5.2 are ordered differently as text than as
     * numbers; the second button carries the "cancel" action the tests press.
     */
    private static final String XML = "<update><latestVersion>5.10.0</latestVersion>"
            + "<requiredVersion>5.2</requiredVersion><title>T</title><message>M</message><detail>D</detail>"
            + "<button text=\"Update\" action=\"market://details?id=x\"/><button text=\"Later\" action=\"cancel\"/></update>";

    private static void save(Context context, String xml) throws Exception {
        // Mode 0 is Context.MODE_PRIVATE, so update.xml lands in the app's own files area, where
        // loadUpdateInfo reads it.
        try (FileOutputStream out = context.openFileOutput("update.xml", 0)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void savedNoticeLoadsAndAForcedUpdateCannotBeDeclined() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VersionChecker checker = new VersionChecker();
        checker.loadUpdateInfo(app);
        // Relies on Robolectric giving each test a fresh file area, so no update.xml exists yet
        // and updateInfo stays null.
        assertNull("nothing saved yet", checker.updateInfo);
        save(app, XML);
        checker.loadUpdateInfo(app);
        assertEquals("5.10.0", checker.updateInfo.latestVersion);
        assertEquals("5.2", checker.updateInfo.requiredVersion);
        assertEquals(2, checker.updateInfo.buttons.size());
        assertEquals("cancel", checker.updateInfo.buttons.get(1).get("action"));

        // 5.1.9 against 5.2: the first parts tie at 5, then 1 is below 2, so the result is
        // negative and the update is forced.
        checker.forceUpdate = VersionChecker.compareVersions("5.1.9", checker.updateInfo.requiredVersion) < 0;
        assertTrue(checker.forceUpdate);
        try (ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup()) {
            new SecondaryClickListener(checker, "cancel", c.get()).onClick(null, 0);
            assertTrue("a forced update closes the screen", c.get().isFinishing());
        }
        // Nothing is stored under "canceled" because a forced update cannot be put off.
        assertNull("a forced update is never recorded as declined",
                app.getSharedPreferences("PREFS_CHECK_VERSION", 0).getString("canceled", null));
    }

    @Test
    public void anOptionalNoticeDeclinedIsRememberedAndTheScreenStays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        save(app, XML);
        VersionChecker checker = new VersionChecker();
        checker.loadUpdateInfo(app);
        try (ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup()) {
            checker.confirm("cancel", c.get());
            assertFalse(c.get().isFinishing());
        }
        // The declined notice is remembered by its latest version, 5.10.0, not by the required
        // one.
        assertEquals("5.10.0", app.getSharedPreferences("PREFS_CHECK_VERSION", 0).getString("canceled", null));
    }

    @Test
    public void versionsCompareByNumberPartByPart() {
        // 9 is below 10 as numbers, though "5.9" sorts after "5.10" as text.
        assertTrue(VersionChecker.compareVersions("5.9", "5.10") < 0);
        // Missing parts count as zero, so 5.2 and 5.2.0 are equal.
        assertEquals(0, VersionChecker.compareVersions("5.2", "5.2.0"));
        assertTrue(VersionChecker.compareVersions("5.2.1", "5.2") > 0);
        // The first part already decides, 6 over 5, so the trailing "-beta" never comes into play
        // here.
        assertTrue(VersionChecker.compareVersions("6.0.0-beta", "5.99") > 0);
    }
}
