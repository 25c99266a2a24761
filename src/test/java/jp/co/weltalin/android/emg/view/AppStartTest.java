package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

/** The app's start: the manifest's application and launcher, routed by the first-run state. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Intent launcherIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        return intent;
    }

    /** Starts the launcher named by the manifest and returns the screen it opens. */
    private Intent startLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BousaiApplicationBase);
        Intent launch = launcherIntent(app);
        assertEquals(TopActivity.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<TopActivity> c = Robolectric.buildActivity(TopActivity.class, launch).setup()) {
            assertTrue(c.get().isFinishing());
            return shadowOf(app).getNextStartedActivity();
        }
    }

    @Test
    public void firstRunOpensTheEntranceTutorial() {
        Intent next = startLauncher();
        assertEquals("jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity", next.getComponent().getClassName());
    }

    @Test
    public void afterTheTutorialWithAnAreaTheHomeOpens() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        context.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        Intent next = startLauncher();
        assertEquals(AreaEventActivity.class.getName(), next.getComponent().getClassName());
        try (ActivityController<AreaEventActivity> c = Robolectric.buildActivity(AreaEventActivity.class, next).setup()) {
            assertNotNull(c.get().findViewById(jp.co.weltalin.android.emg.R.id.fragmentContainerView));
        }
    }

    @Test
    public void finishingTheTutorialOpensHomeAndLaterStartsSkipIt() {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup()) {
            c.get().finishTutorial();
            assertTrue(c.get().isFinishing());
        }
        assertEquals(AreaEventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BaseActivity.isTutorialDone(app));
        assertEquals(AreaEventActivity.class.getName(), startLauncher().getComponent().getClassName());
    }

    @Test
    public void theLauncherHandsItsExtrasToHomeOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = launcherIntent(app).putExtra("notificationId", 7);
        // Before the tutorial the extras stay behind.
        try (ActivityController<TopActivity> c = Robolectric.buildActivity(TopActivity.class, launch).setup()) {
            assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("notificationId"));
        }
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        try (ActivityController<TopActivity> c = Robolectric.buildActivity(TopActivity.class, launch).setup()) {
            assertEquals(7, shadowOf(app).getNextStartedActivity().getIntExtra("notificationId", 0));
        }
    }
}
