/*
 * Serves a pickup list from a loopback HTTP server and drives the handbook activity against it.
 * The tests check the cards it builds, the hashes it stores, the activity a tapped card starts,
 * caching between openings, and an answer that arrives after the screen is gone. Setup points the
 * static pickup-list URL at the server and resets the process-wide repository through its onStop
 * hook. Teardown restores the URL and resets the repository again, so no test sees another test's
 * cached list. The handler counts requests, can block on a latch, and answers with a mutable
 * status, which the tests change to hold back or fail an answer.
 */
package jp.co.weltalin.android.emg.view.disaster_handbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import haas.DisasterHomeFragment;
import haas.EmgDataAccess;
import haas.PickupContext;
import haas.PickupListFetchCoroutine;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity;

/**
 * Handbook pickups: the handbook, opened from the app, shows the pickup cards that the pickup
 * list's server answers (a loopback server here) through the pickup repository, keeps the shown
 * pickups' hashes, and a tapped pickup opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HandbookPickupsTest {
    /**
     * Five entries in a format template, where %1$s becomes the server's base address so the icon
     * and banner images load from the loopback server. The last entry has none of the fields a
     * card is built from.
     */
    private static final String LIST = "["
            + "{\"title\":\"Prepare water\",\"desc\":\"Three litres a day\",\"url\":\"https://bousai.weltalin.co.jp/pickup/water\",\"borderColor\":\"#FF0000\"},"
            + "{\"title\":\"Go bag\",\"url\":\"https://bousai.weltalin.co.jp/pickup/bag\"},"
            + "{\"icon\":\"%1$s/icon.png\",\"title\":\"Shelters\",\"desc\":\"Near you\"},"
            + "{\"image\":\"%1$s/banner.png\",\"url\":\"https://bousai.weltalin.co.jp/pickup/banner\"},"
            + "{\"alt\":\"nothing to show\"}"
            + "]";
    /**
     * The template with the address filled in; volatile because the server thread reads it.
     */
    private volatile String list;

    private HttpServer server;
    /**
     * Requests the handler received; tests read it to tell a fresh request from a cache hit.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private volatile int status = 200;
    /**
     * Answers fully written, so the late-answer test can wait until the response has gone out.
     */
    private final AtomicInteger answered = new AtomicInteger();
    /**
     * The handler waits on this latch before answering. A count of zero lets it answer at once,
     * and a test swaps in a count of one to hold the answer back; volatile because it is replaced
     * while the server thread reads it.
     */
    private volatile CountDownLatch held = new CountDownLatch(0);
    /**
     * The static URL as it was before setup changed it, restored after each test.
     */
    private String savedUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/note/top_pickup.json", exchange -> {
            requests.incrementAndGet();
            try {
                // The wait is capped at ten seconds so a held answer cannot block the server
                // thread for good. The result of the wait is ignored, so a timeout still sends the
                // answer.
                held.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The list body is sent with whatever status the test has set, so a 500 answer still
            // carries the list.
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.incrementAndGet();
        });
        server.start();
        // The template is filled only after start, because the port is known only then.
        list = String.format(LIST, "http://127.0.0.1:" + server.getAddress().getPort());
        savedUrl = PickupListFetchCoroutine.pickupListUrl;
        PickupListFetchCoroutine.pickupListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/note/top_pickup.json";
        // The repository is the process's: start each test as after the app came back from the background.
        ((DefaultLifecycleObserver) PickupContext.getRepository()).onStop(ProcessLifecycleOwner.get());
    }

    @After
    public void stopServer() {
        PickupListFetchCoroutine.pickupListUrl = savedUrl;
        ((DefaultLifecycleObserver) PickupContext.getRepository()).onStop(ProcessLifecycleOwner.get());
        server.stop(0);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each round
     * so results posted back from background work are delivered. The presenter's latch reaching
     * zero marks the load as ended; otherwise the test fails.
     */
    private static void awaitLoad(PickupContext presenter) throws InterruptedException {
        for (int i = 0; i < 250 && presenter.latch.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the pickup load did not end", 0, presenter.latch.getCount());
    }

    /**
     * Re-reads the stored hashes up to 100 times, 20 ms apart, until the list has the expected
     * size. It returns the last read as it is, possibly null or the wrong size, and leaves the
     * check to the caller.
     */
    private static List<Integer> storedHashes(int expected) throws InterruptedException {
        List<Integer> stored = EmgDataAccess.loadPickupHashCodes();
        for (int i = 0; i < 100 && (stored == null || stored.size() != expected); i++) {
            Thread.sleep(20);
            stored = EmgDataAccess.loadPickupHashCodes();
        }
        return stored;
    }

    /**
     * Creates, starts and resumes a fresh handbook, then blocks until its presenter reports the
     * pickup load ended.
     */
    private DisasterHandbookActivity openHandbook() throws InterruptedException {
        DisasterHandbookActivity handbook = Robolectric.buildActivity(DisasterHandbookActivity.class).setup().get();
        awaitLoad((PickupContext) handbook.handbookFragment.presenter);
        return handbook;
    }

    @Test
    public void showsTheServersPickupsAndOpensATappedOne() throws Exception {
        DisasterHandbookActivity handbook = openHandbook();
        DisasterHomeFragment fragment = handbook.handbookFragment;

        // Exactly one request, because the reset repository had nothing cached.
        assertEquals(1, requests.get());
        assertEquals(View.VISIBLE, fragment.overviewLayout.getVisibility());
        // Four cards: title and message, title only, icon with title and message, banner image; the entry with none of them is not shown.
        assertEquals(4, fragment.overviewLayout.getChildCount());
        LinearLayout first = (LinearLayout) fragment.overviewLayout.getChildAt(0);
        LinearLayout second = (LinearLayout) fragment.overviewLayout.getChildAt(1);
        assertEquals("Prepare water", ((TextView) first.findViewById(R.id.text_home_pickup_title)).getText().toString());
        assertEquals("Three litres a day", ((TextView) first.findViewById(R.id.text_home_pickup_message)).getText().toString());
        assertEquals("Go bag", ((TextView) second.findViewById(R.id.text_home_pickup_title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.text_home_pickup_message).getVisibility());
        LinearLayout third = (LinearLayout) fragment.overviewLayout.getChildAt(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.image_home_pickup).getVisibility());
        assertEquals("Near you", ((TextView) third.findViewById(R.id.text_home_pickup_message)).getText().toString());
        // The shown list's hashes are kept, one per entry.
        assertEquals(5, storedHashes(5).size());

        // The second card has a url, so clicking it starts the registration activity with that url
        // as its "url" extra.
        second.performClick();
        Intent opened = shadowOf(handbook).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(EvacuationSiteRegisterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://bousai.weltalin.co.jp/pickup/bag", opened.getStringExtra("url"));

        // The fourth card is the banner built from the image-only entry.
        View banner = fragment.overviewLayout.getChildAt(3);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.pickup_image).getVisibility());
        banner.performClick();
        opened = shadowOf(handbook).getNextStartedActivity();
        assertEquals("https://bousai.weltalin.co.jp/pickup/banner", opened.getStringExtra("url"));
    }

    @Test
    public void theListIsCachedUntilASwipeAndAFailedReloadKeepsTheStoredPickups() throws Exception {
        openHandbook();
        // A copy, so the later comparison sees the hashes as they were after the first load.
        List<Integer> stored = new ArrayList<>(storedHashes(5));
        // A second opening is served from the repository's cache.
        DisasterHandbookActivity again = openHandbook();
        assertEquals(1, requests.get());
        assertEquals(4, again.handbookFragment.overviewLayout.getChildCount());

        // A swipe forces a new request; a failed one shows the error dialog, clears the cards and keeps the stored hashes.
        status = 500;
        PickupContext presenter = (PickupContext) again.handbookFragment.presenter;
        // A new latch with count one is needed because the first load already counted the old
        // latch down, and awaitLoad would return at once.
        presenter.latch = new CountDownLatch(1);
        presenter.refresh(true);
        awaitLoad(presenter);
        // The count rising to two shows the refresh reached the server instead of the cache.
        assertEquals(2, requests.get());
        assertEquals(0, again.handbookFragment.overviewLayout.getChildCount());
        // With the cards cleared, the icon view is the one shown.
        assertEquals(View.VISIBLE, again.handbookFragment.iconView.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, storedHashes(5));

        // The failure left the cache as it was: the next opening still shows the list without asking.
        DisasterHandbookActivity third = openHandbook();
        assertEquals(2, requests.get());
        assertEquals(4, third.handbookFragment.overviewLayout.getChildCount());
    }

    @Test
    public void aListThatArrivesAfterTheHandbookClosedTouchesNothing() throws Exception {
        // The server answers only once the handbook has closed.
        held = new CountDownLatch(1);
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // while its request is still held by the server.
        org.robolectric.android.controller.ActivityController<DisasterHandbookActivity> controller =
                Robolectric.buildActivity(DisasterHandbookActivity.class).setup();
        PickupContext presenter = (PickupContext) controller.get().handbookFragment.presenter;
        // The screen is destroyed before the held answer is released.
        controller.pause().stop().destroy();
        held.countDown();
        // Waits until the handler has written its answer, then idles the looper for another half
        // second so that any delivery posted back would have run.
        for (int i = 0; i < 250 && answered.get() == 0; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, requests.get());
        // A latch still at one shows the load never reported completion to the destroyed screen's
        // presenter.
        assertEquals("no card was built for the closed screen", 1, presenter.latch.getCount());
    }
}
