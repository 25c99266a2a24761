package jp.co.weltalin.android.forceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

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

import haas.AreaType;
import haas.ResultWrapper;
import haas.UpdateChecker;
import haas.UpdateDependencies;
import haas.UpdateStore;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * J13: the app's gate observer (ForceUpdateLifecycleObserver), which the update store puts on each
 * screen: while the list's answer leaves the region unknown, a started screen asks for the check
 * again, and the new answer gates that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateObserverTest {
    private ServerSocket server;
    private volatile String body;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
    }

    @After
    public void tearDown() throws Exception {
        UpdateDependencies.listUrl = "";
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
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

    /** Lets the checks asked for so far end and their outcome reach the main thread. */
    private ResultWrapper awaitCheck() throws Exception {
        UpdateChecker.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return UpdateStore.getInstance().updateResult.getValue();
    }

    @Test
    public void aScreenStartedWhileTheRegionIsUnknownAsksAgainAndTheAnswerGatesIt() throws Exception {
        awaitCheck();
        body = "{\"areaType\":0,\"dialogs\":[]}";
        UpdateDependencies.listUrl = "http://127.0.0.1:" + server.getLocalPort() + "/list";
        UpdateStore.getInstance().dispatch();
        ResultWrapper unknown = awaitCheck();
        assertEquals(ResultWrapper.Status.AREA, unknown.status);
        assertEquals(AreaType.UNKNOWN, unknown.areaInfo.areaType);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        jp.co.weltalin.android.emg.view.AppStartTest.startAndRoute(launch);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AreaEventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AreaType.UNKNOWN, awaitCheck().areaInfo.areaType);

        // The list now puts the device where the app is not offered; only the screen's start asks.
        body = "{\"areaType\":2,\"dialogs\":[]}";
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class, next).setup().get();

        ResultWrapper asked = awaitCheck();
        assertEquals("the screen's start asked the list again", AreaType.GDPR, asked.areaInfo.areaType);
        DialogFragment region = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NotAvailableAreaDialog");
        assertNotNull("the new answer gates the started screen", region);
        assertTrue(region.getDialog().isShowing());
    }
}
