package jp.co.weltalin.android.emg.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The application's foreground state (which the push notifier reads to choose between a
 * full-screen alert and opening the screen) and its process-wide scope.
 */
@RunWith(RobolectricTestRunner.class)
public class BousaiApplicationTest {

    @Test
    public void foregroundFollowsStartedScreens() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(BousaiApplication.isForeground(app));
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(BousaiApplication.isForeground(app));
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        first.pause().stop();
        // One screen is still started.
        assertTrue(BousaiApplication.isForeground(app));
        second.pause().stop();
        assertFalse(BousaiApplication.isForeground(app));
        // A screen's own context answers the same.
        second.start();
        assertTrue(BousaiApplication.isForeground(second.get()));
    }

    @Test
    public void everyCallerGetsTheOneApplicationScope() {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertSame(((BousaiApplication) app).getApplicationScope(), BousaiApplication.getApplicationScope(activity));
        assertSame(BousaiApplication.getApplicationScope(app), BousaiApplication.ApplicationAccess.applicationScope(activity));
    }
}
