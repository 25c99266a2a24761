/*
 * Tests the update check and the dialogs it places on screens, using a raw ServerSocket that
 * answers every connection with the current body as JSON. setUp stores a registered area and marks
 * the tutorial done, so that the launch intent routes to AreaEventActivity. Each test first waits
 * for the check the app start ran with no list address, then sets UpdateDependencies.listUrl,
 * dispatches the store again and waits for the new ResultWrapper. startHome then follows the
 * launcher route, and counting the fragments of the home screen shows which dialog is up and how
 * many times.
 */
package jp.co.weltalin.android.forceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import haas.ResultWrapper;
import haas.UpdateChecker;
import haas.UpdateDependencies;
import haas.UpdateDialogFragment;
import haas.UpdateStore;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The update check that the app's start runs, and the gate on each screen: an entry for this
 * version is shown on the started screen (a forced one can't be closed), a region where the app is
 * not offered gets the region dialog instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateGateTest {
    /**
     * Bound to loopback on a free port with a backlog of 8. Closing it in tearDown ends the serve
     * loop.
     */
    private ServerSocket server;
    /**
     * The JSON every request receives. The serve thread reads it and the test thread sets it,
     * hence volatile.
     */
    private volatile String body;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port, which checkWithList reads back with getLocalPort.
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        // A daemon thread does not keep the JVM alive if the loop is still blocked in accept.
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
        // Stores one registered area in slot 0 of the user settings before any screen starts.
        // commit makes sure it is written first.
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        // With the tutorial marked done, startHome expects the launch to lead to
        // AreaEventActivity.
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Reset so that the next test's start check again runs with no address.
        UpdateDependencies.listUrl = "";
        server.close();
    }

    /**
     * Every request gets 200 with the current body and Connection: close, so each socket carries
     * exactly one exchange. Content-Length counts bytes, not characters, which matters for the
     * Japanese text in the bodies.
     */
    private void serve() {
        while (!server.isClosed()) {
            // An error on one connection is swallowed so the loop keeps serving. Once tearDown
            // closes the socket, accept throws and the while condition ends the loop.
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                // A single read of up to 4096 bytes stands for the whole request. Its method, path
                // and content are ignored.
                in.read(new byte[4096]);
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + b.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(b);
                out.flush();
            } catch (Exception ignored) {
            }
        }
    }

    /** Lets the check running now end and its outcome reach the main thread. */
    private ResultWrapper awaitCheck() throws Exception {
        // Waiting on an empty task assumes the executor runs tasks in order, so the check queued
        // before it has finished. The wait lasts up to 20 seconds.
        UpdateChecker.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        // The outcome is posted to the main thread, so idling delivers it into updateResult.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the store's latest value, or null if no check has posted one.
        return UpdateStore.getInstance().updateResult.getValue();
    }

    /** The start's check had no list address; with the address set, the store checks again. */
    private ResultWrapper checkWithList(String list) throws Exception {
        ResultWrapper atStart = awaitCheck();
        // With no address, the start's check ends with status AREA.
        assertEquals(ResultWrapper.Status.AREA, atStart.status);
        // areaInfo is null because no list was fetched.
        assertNull("no address is set at start", atStart.areaInfo);
        body = list;
        UpdateDependencies.listUrl = "http://127.0.0.1:" + server.getLocalPort() + "/list";
        // dispatch queues a new check on the executor, this time against the local server.
        UpdateStore.getInstance().dispatch();
        return awaitCheck();
    }

    /** The screen that the launcher starts (home, after the tutorial). */
    private AreaEventActivity startHome() {
        // This is the intent the launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // AppStartTest.startAndRoute runs the app's start with this intent. The screen it goes on
        // to is recorded on the application, which is why it is read from app here.
        jp.co.weltalin.android.emg.view.AppStartTest.startAndRoute(launch);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AreaEventActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and the idle lets dialogs
        // posted during those steps appear.
        ActivityController<AreaEventActivity> home = Robolectric.buildActivity(AreaEventActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /**
     * Counts the fragments of the given type, including subclasses. It returns 0 when there are
     * none.
     */
    private static int count(AreaEventActivity screen, Class<?> type) {
        int n = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aForcedUpdateForThisVersionIsShownOnTheStartedScreenAndCannotBeClosed() throws Exception {
        // The manifest's version code, the one the code's version checks write (3.23.3).
        ResultWrapper result = checkWithList("{\"areaType\":1,\"dialogs\":[{\"id\":\"force\",\"title\":\"更新のお願い\","
                + "\"message\":\"新しいバージョンに更新してください\",\"displayCondition\":{\"app\":{\"versions\":[3230300]}},"
                + "\"buttons\":[{\"title\":\"更新する\",\"type\":\"link\",\"url\":\"market://details?id=jp.co.weltalin.android.emg\"}]}]}");
        // The entry's versions list matches this build's version code, so the status is UPDATE.
        assertEquals(ResultWrapper.Status.UPDATE, result.status);

        AreaEventActivity home = startHome();
        DialogFragment fragment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG);
        assertNotNull("the entry is shown on the started screen", fragment);
        // Both the screen's start and the arriving result ask for the dialog, but the tag keeps it
        // to one instance.
        assertEquals("shown once, though the screen's start and the result both ask", 1, count(home, UpdateDialogFragment.class));
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新のお願い", shadowOf(dialog).getTitle().toString());
        assertEquals("新しいバージョンに更新してください", shadowOf(dialog).getMessage().toString());
        // The negative button exists but is GONE, so there is no way to close the dialog.
        assertEquals("a forced update has no close button", View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // areaType 1 does not trigger the region dialog.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("NotAvailableAreaDialog"));

        // The dialog ignores back, so it stays showing.
        dialog.onBackPressed();
        assertTrue("back does not close it", dialog.isShowing());
        // The positive button starts ACTION_VIEW with the entry's url and leaves the dialog up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jp.co.weltalin.android.emg", store.getDataString());
        // The dialog stays up, so the user cannot get past it even after visiting the store.
        assertTrue("the update button leaves it up", dialog.isShowing());
    }

    @Test
    public void outsideTheOfferedRegionTheRegionDialogShowsInstead() throws Exception {
        // The list puts this device in a region where the app is not offered; its entry would show.
        ResultWrapper result = checkWithList("{\"areaType\":2,\"dialogs\":[{\"id\":\"n\",\"title\":\"お知らせ\",\"message\":\"M\"}]}");
        // areaType 2 with one entry still gives status UPDATE, but the home screen shows the
        // region dialog in place of the entry.
        assertEquals(ResultWrapper.Status.UPDATE, result.status);

        AreaEventActivity home = startHome();
        // No update dialog is shown when the region is not offered.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG));
        DialogFragment fragment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NotAvailableAreaDialog");
        assertNotNull("the region gate's dialog", fragment);
        // The region dialog appears exactly once.
        assertEquals(1, count(home, fragment.getClass()));
        assertTrue(fragment.getDialog().isShowing());
        assertEquals(app.getString(R.string.yrequiredcondition_available_area_dialog_title),
                shadowOf((AlertDialog) fragment.getDialog()).getTitle().toString());
        // Back does not dismiss the region dialog either.
        fragment.getDialog().onBackPressed();
        assertTrue("back does not pass the gate", fragment.getDialog().isShowing());

        // With no entry to show, the region still comes with the answer.
        body = "{\"areaType\":2,\"dialogs\":[]}";
        // With an empty dialogs array the status becomes AREA, and a newly started home screen
        // still gets the region dialog.
        UpdateStore.getInstance().dispatch();
        ResultWrapper none = awaitCheck();
        // AREA still carries the region, so the gate applies without any entry.
        assertEquals(ResultWrapper.Status.AREA, none.status);
        AreaEventActivity second = startHome();
        // The second home screen shows the region dialog as well.
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("NotAvailableAreaDialog"));
    }
}
