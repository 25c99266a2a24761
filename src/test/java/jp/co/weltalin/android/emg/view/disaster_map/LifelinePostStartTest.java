/*
 * Drives the lifeline post screen end to end against a loopback HTTP server that answers the
 * category and lifeline-type requests. Setup registers fixed JSON answers, starts the server on a
 * free port and points ApiClient's static URLs at it. Teardown stops the server and restores the
 * saved URLs, because those static fields are shared state that every case must leave as it found
 * them. Each case builds the activity with Robolectric, then polls the main looper until the
 * asynchronous load or post settles, and only then asserts.
 */
package jp.co.weltalin.android.emg.view.disaster_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import haas.ApiClient;
import haas.LifelinePostPresenter;
import jp.co.weltalin.android.emg.R;

/**
 * Lifeline post on a fresh install: no API token is stored yet (the launcher's type-list
 * download has not run), so the screen reads the token from the bundled type list
 * (assets/initial/json/typeList.json, which holds none) and opens with the extras it reads; its load
 * (StartLoadTask, ResultCallbackTask) lists the lifelines of its report category, as the categories and
 * lifeline types that a loopback server answers name them, and closes when its category is not among them;
 * a post without the EI cookie (none on a fresh install) unlocks the form again.
 */
@RunWith(RobolectricTestRunner.class)
public class LifelinePostStartTest {
    /**
     * Captured when the test instance is created, before startServer overwrites the static field,
     * so stopServer can put the real address back.
     */
    private final String categoryUrl = ApiClient.categoryUrl;
    private final String lifelineTypesUrl = ApiClient.lifelineTypesUrl;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the URLs below read the chosen port back from
        // getAddress after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // lifeline1 lists water then power, which fixes the adapter's row order; its image URL
        // points at a path no context serves, so that download gets no image while the list still
        // loads.
        answer("/categories", "[{\"reportCategory\":\"lifeline0\",\"categoryText\":\"c0\",\"relationTypes\":[\"gas\"]},"
                + "{\"reportCategory\":\"lifeline1\",\"categoryText\":\"c1\",\"mainImageUrl\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/none.png\",\"relationTypes\":[\"water\",\"power\"]}]");
        // The names are non-ASCII, so answer must count the response length in UTF-8 bytes, not
        // characters.
        answer("/types", "[{\"id\":\"w1\",\"type\":\"water\",\"name\":\"水道\"},{\"id\":\"p1\",\"type\":\"power\",\"name\":\"電気\"},"
                + "{\"id\":\"g1\",\"type\":\"gas\",\"name\":\"ガス\"}]");
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ApiClient.categoryUrl = base + "/categories";
        ApiClient.lifelineTypesUrl = base + "/types";
        // Runs both here and in stopServer, so whatever it clears is reset before and after every
        // case.
        LifelineDetailTest.forgetLoad();
    }

    /**
     * Registers a handler that always answers 200 with the same body, whatever the method or
     * query.
     */
    private void answer(String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte array's length, so the server sends a fixed-length
            // body that matches exactly.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
        ApiClient.categoryUrl = categoryUrl;
        ApiClient.lifelineTypesUrl = lifelineTypesUrl;
        LifelineDetailTest.forgetLoad();
    }

    @Test
    public void opensOnAFreshInstallWithTheBundledTypeListsTokenAndListsItsCategorysLifelines() throws Exception {
        // report_category selects lifeline1 from the categories answer; jis_code and city_name
        // become the presenter's area code and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifelinePostActivity.class)
                .putExtra("event_id", "e1").putExtra("report_category", "lifeline1").putExtra("report_type", "lifeline")
                .putExtra("city_name", "千代田区").putExtra("jis_code", "13101");
        LifelinePostActivity post = Robolectric.buildActivity(LifelinePostActivity.class, intent).setup().get();
        // Polls for up to 250 × 20 ms, about five seconds, idling the paused main looper on each
        // turn so that results posted back from the background load actually run.
        for (int i = 0; i < 250 && post.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        LifelinePostPresenter presenter = (LifelinePostPresenter) post.presenter;
        assertFalse(post.isFinishing());
        // No token is stored and the bundled type list holds none, so the token comes out as the
        // empty string rather than null.
        assertEquals("", presenter.state.token);
        assertEquals("13101", presenter.state.areaCode);
        assertEquals("千代田区", presenter.state.areaName);
        assertNotNull(post.adapter);
        assertSame(post.adapter, post.recyclerView.getAdapter());
        // Two rows, from lifeline1's relation types water and power; gas belongs only to lifeline0
        // and is left out.
        assertEquals(2, post.adapter.getItemCount());
        assertEquals("water", post.adapter.data.getLifelineData(0).type);
        assertEquals("power", post.adapter.data.getLifelineData(1).type);
        // The title comes from the category's categoryText, not from its reportCategory.
        assertEquals("c1", post.titleView.getText().toString());
    }

    @Test
    public void aPostWithoutTheEiCookieOfAFreshInstallUnlocksTheForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LifelinePostActivity post = LifelineDetailTest.openPostAtAFix(app);
        // Switches on the first lifeline row so the post has something to send before the second
        // button submits it.
        post.recyclerView.getChildAt(0).findViewById(R.id.lifeline_on).performClick();
        post.secondButton.performClick();
        // Waits until the progress bar stops being VISIBLE, which marks the end of the post
        // attempt.
        for (int i = 0; i < 250 && post.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // With no EI cookie stored, the presenter's cookie stays null, and the form is expected to
        // come back enabled rather than the screen closing.
        assertNull(((LifelinePostPresenter) post.presenter).state.cookie);
        assertEquals(View.GONE, post.progressBar.getVisibility());
        assertEquals(View.VISIBLE, post.secondButton.getVisibility());
        assertTrue(post.secondButton.isEnabled());
        assertFalse(post.isFinishing());
    }

    @Test
    public void closesWhenItsCategoryIsNotAnswered() throws Exception {
        // lifeline9 matches neither category that the server answers, which drives the screen down
        // its closing path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifelinePostActivity.class)
                .putExtra("event_id", "e1").putExtra("report_category", "lifeline9").putExtra("report_type", "lifeline")
                .putExtra("city_name", "千代田区").putExtra("jis_code", "13101");
        LifelinePostActivity post = Robolectric.buildActivity(LifelinePostActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && !post.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(post.isFinishing());
        // The screen closes before any adapter is built, so nothing is listed.
        assertNull(post.adapter);
    }
}
