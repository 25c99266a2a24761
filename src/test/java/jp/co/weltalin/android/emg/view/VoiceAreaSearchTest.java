/*
 * Runs the voice area search end to end. A loopback HTTP server records how the recording is
 * uploaded and answers with a recognized phrase. The static RecognizerController.serverUrl points
 * at that server, and tearDown empties it again. The area screen is reached the way the tutorial
 * reaches it, and the voice button opens a panel held in the controller's session. The test then
 * advances the main looper by the panel's start delay and polls until the search field holds the
 * phrase.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import haas.AreaSearchController;
import haas.RecognizerController;
import haas.VoiceUiScreen;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.tutorial.AreaTutorialActivity;

/**
 * On the area settings screen the voice button opens the voice panel; the recording goes to the
 * recognition server (a setting; here a loopback server) when the panel's listening ends, and the phrase
 * it recognizes becomes the area search.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAreaSearchTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Emptied so later tests do not send audio to this stopped server.
        RecognizerController.serverUrl = "";
        if (server != null) server.stop(0);
    }

    @Test
    public void aRecognizedPhraseBecomesTheAreaSearch() throws Exception {
        // Written on the server's thread and read on the test thread, so an atomic reference
        // carries it across.
        AtomicReference<String> uploaded = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Reads the whole body first, then records the method and Content-Type as one string. The
        // context is "/", so every path is served, including /recognize below.
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            uploaded.set(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = "{\"text\":\"千代田区\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        RecognizerController.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/recognize";
        // Granted before the panel opens, since the panel records audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // The tutorial's area step opens the area settings with its "set area" button.
        AreaTutorialActivity step = Robolectric.buildActivity(AreaTutorialActivity.class).setup().get();
        step.findViewById(R.id.set_area_button).performClick();
        // The step starts the area screen for a result; building that screen from the same intent
        // gives it the step's extras.
        Intent opened = shadowOf(step).getNextStartedActivityForResult().intent;
        AreaSettingsActivity screen = Robolectric.buildActivity(AreaSettingsActivity.class, opened).setup().get();
        // Runs work posted during setup before the voice button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // On this screen the view with id alk_search_clear_button opens the voice panel.
        screen.headerView.findViewById(R.id.alk_search_clear_button).performClick();
        VoiceUiScreen panel = screen.voiceUiController.session;
        assertNotNull("no voice panel", panel);
        // The panel's root view has a parent, which shows the panel has been attached.
        assertNotNull("the voice panel is not shown", panel.getRootView().getParent());

        // The panel's stop task ends the listening after its start delay; the recording is then recognized.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(screen.voiceUiController.voiceConfig.getStartDelay()));
        // Polls for up to 10 seconds of wall time, running the looper every 20 ms, until the reply
        // from the server thread reaches the field.
        for (long end = System.currentTimeMillis() + 10000;
                !"千代田区".contentEquals(screen.searchField.getText()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The upload is a POST of 16-bit linear PCM at 16 kHz on one channel, as its Content-Type
        // states.
        assertEquals("POST audio/L16; rate=16000; channels=1", uploaded.get());
        assertEquals("千代田区", screen.searchField.getText().toString());
        // The recognized phrase also leaves the screen's presenter in its searching state.
        assertTrue(((AreaSearchController) screen.presenter).searching);
    }
}
