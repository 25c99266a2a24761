/*
 * Checks the rain map task against a loopback server whose rain info answer (JSON and status) each
 * case sets, and which serves a small blank PNG for any static map path. The task is subclassed so
 * that its delivered bitmap lands in an AtomicReference; run calls load, then pumps the main
 * looper until something arrives. The captured request path and query let the cases check which
 * tileset and layer were added to the map URL. The last case goes through the real home list and
 * detail screen, which start the same task themselves.
 */
package jp.co.weltalin.android.emg.view.disaster_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import haas.BitmapCache;
import haas.EmgDataAccess;
import haas.RainMapTask;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.model.EventInfo;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.AreaEventHomeTest;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

/**
 * Rain map: the rain map task (the app started from its manifest's Application) asks the rain
 * info endpoint for the tileset of its time, loads the static map with that tileset's layer, stamps
 * the time on it and hands the image to its owner; the info and map addresses point at a loopback
 * server. The first cases are the task's owner; the last opens a rain card of home, whose detail
 * screen draws the map with the task.
 */
@RunWith(RobolectricTestRunner.class)
public class RainMapTest {
    /**
     * A fixed instant, so the tileset time strings in the info answers, the expected label and the
     * fallback id can all be written out in advance.
     */
    private static final long TIME = ZonedDateTime.of(2026, 12, 14, 9, 0, 0, 0, ZoneId.of("Asia/Tokyo")).toInstant().toEpochMilli();

    private HttpServer server;
    private final String savedInfoUrl = RainMapTask.infoUrl;
    private final String savedStaticMapUrl = RainMapTask.staticMapUrl;
    /**
     * The server's handler threads write these fields and the test thread reads them, hence
     * volatile; each case sets infoStatus and info before the task runs.
     */
    private volatile int infoStatus = 200;
    private volatile String info;
    private volatile String mapQuery;
    /**
     * Every info request appends its path, so a second request would show up as a doubled path in
     * the equality check.
     */
    private volatile String infoRequests = "";

    @Before
    public void startServer() throws Exception {
        // 64×36 rather than the requested 640×360, so the delivered size shows the bitmap came
        // from this download.
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] map = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/info", exchange -> {
            infoRequests += exchange.getRequestURI().getPath();
            byte[] body = info.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(infoStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A prefix context that serves any path under /static/ and records the path plus the raw,
        // still URL-encoded query for addedLayer to parse.
        server.createContext("/static/", exchange -> {
            mapQuery = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery();
            exchange.sendResponseHeaders(200, map.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(map);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The task reads these static fields, so they are swapped here and restored in stopServer.
        RainMapTask.infoUrl = base + "/info/rain";
        RainMapTask.staticMapUrl = base + "/static/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        RainMapTask.infoUrl = savedInfoUrl;
        RainMapTask.staticMapUrl = savedStaticMapUrl;
    }

    /** Runs the task as its owner does (load) and waits for the image it hands back. */
    private static Bitmap[] run(RainMapTask task, AtomicReference<Bitmap[]> delivered) throws InterruptedException {
        task.load();
        for (int i = 0; i < 250 && delivered.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // delivered holds an array, so a null bitmap handed back reads as a one-element array,
        // which is distinct from nothing handed back at all.
        assertNotNull("the task handed nothing back", delivered.get());
        return delivered.get();
    }

    private static RainMapTask task(AtomicReference<Bitmap[]> delivered) throws Exception {
        // Latitude, longitude and zoom are passed in that order, yet the map path puts longitude
        // first: 139.75,35.69,10.
        return new RainMapTask(TIME, "35.69", "139.75", "10") {
            @Override
            public void deliverResult(Bitmap bitmap) {
                delivered.set(new Bitmap[] {bitmap});
            }
        };
    }

    private String addedLayer() throws Exception {
        // Takes the text after addlayer= up to the next '&' and URL-decodes it into the layer
        // JSON; another parameter must follow addlayer, since indexOf returns -1 otherwise and
        // substring throws.
        String query = mapQuery.substring(mapQuery.indexOf("addlayer=") + "addlayer=".length());
        return URLDecoder.decode(query.substring(0, query.indexOf('&')), "UTF-8");
    }

    @Test
    public void theTilesetOfTheTaskTimeIsDrawnAndStampedWithTheTime() throws Exception {
        // The null entry and the older tileset must be skipped; only the entry whose time string
        // equals the task time is picked, so rain_0900 and its rain_layer are used.
        info = "{\"observation\":\"20261214090000\",\"dataList\":[null,"
                + "{\"time\":\"20261214085500\",\"layer\":\"old_layer\",\"tileset\":\"example-user.rain_0855\"},"
                + "{\"time\":\"20261214090000\",\"layer\":\"rain_layer\",\"tileset\":\"example-user.rain_0900\"}]}";
        AtomicReference<Bitmap[]> delivered = new AtomicReference<>();
        RainMapTask task = task(delivered);
        // Robolectric starts the manifest's Application, which is expected to fill this static
        // context before the task needs it.
        assertTrue(BousaiApplicationBase.context != null);
        Bitmap map = run(task, delivered)[0];

        assertEquals("/info/rain", infoRequests);
        // 640x360 is the requested size; the PNG the server answers is smaller, and the size
        // checks below rely on that.
        assertTrue(mapQuery, mapQuery.startsWith("/static/139.75,35.69,10/640x360?"));
        JSONObject layer = new JSONObject(addedLayer());
        assertEquals("example-user.rain_0900", layer.getString("id"));
        assertEquals("mapbox://example-user.rain_0900", layer.getJSONObject("source").getString("url"));
        assertEquals("rain_layer", layer.getString("source-layer"));
        // The time label is drawn on a mutable copy of the downloaded map, which is kept under the
        // task's key.
        assertNotNull(map);
        assertEquals(64, map.getWidth());
        assertEquals(36, map.getHeight());
        // The PNG served has no alpha channel, so an ARGB_8888 result points to the converted copy
        // the label was drawn on.
        assertEquals(Bitmap.Config.ARGB_8888, map.getConfig());
        // The label is the task time written as year, month, day, unpadded hour and two-digit
        // minute, with Japanese unit characters.
        assertEquals("2026年12月14日 9時00分", task.displayTime);
        assertSame(map, BitmapCache.cache.get((String) task.url));
    }

    @Test
    public void withoutATilesetForItsTimeTheTimeNamedTilesetIsUsed() throws Exception {
        // The only entry is for an earlier time, so no tileset matches the task time.
        info = "{\"dataList\":[{\"time\":\"20261214085500\",\"layer\":\"old_layer\",\"tileset\":\"example-user.rain_0855\"}]}";
        AtomicReference<Bitmap[]> delivered = new AtomicReference<>();
        RainMapTask task = task(delivered);
        Bitmap map = run(task, delivered)[0];

        assertNotNull(map);
        // The fallback id is built from the task time as two-digit year, month, day, hour and
        // minute, and its source layer is rain250m_0.
        assertEquals(new JSONObject(addedLayer()).getString("id"), "example-user.v2_rain250m_2612140900");
        assertEquals("rain250m_0", new JSONObject(addedLayer()).getString("source-layer"));
        // task.url ends with the same path and query the server received, so the cache key is the
        // URL actually requested.
        assertTrue(((String) task.url).endsWith(mapQuery.substring("/static/".length())));
    }

    @Test
    public void aFailedInfoAnswerHandsBackNoImage() throws Exception {
        // With a 503 the body is not JSON either; the task must hand back null and never request a
        // map.
        infoStatus = 503;
        info = "<html>busy</html>";
        AtomicReference<Bitmap[]> delivered = new AtomicReference<>();
        Bitmap map = run(task(delivered), delivered)[0];

        assertNull(map);
        // mapQuery stays null because no static map request reached the server.
        assertNull(mapQuery);
    }

    /** Home's rain card opens the detail screen: its text, the rain map, and the map's dialog opening the event's page. */
    @Test
    public void homesRainCardOpensTheDetailWithTheMapAndItsDialog() throws Exception {
        // An empty dataList sends the detail screen's task down the time-named tileset path.
        info = "{\"dataList\":[]}";
        Context app = RuntimeEnvironment.getApplication();
        AreaInfo place = new AreaInfo();
        place.jis = "13101";
        place.name = "千代田区";
        place.lat = "35.69";
        place.lon = "139.75";
        ArrayList<AreaInfo> places = new ArrayList<>();
        places.add(place);
        // This area's lat and lon are what end up as the static map's centre in the check further
        // down.
        EmgDataAccess.replaceAreas(places);
        AreaEventHomeTest.oneAreaWithAlerts(app, "rain");
        EventInfo event = new EventInfo();
        event.eventId = 950;
        event.type = "rain";
        event.title = "雨雲接近";
        event.text = "強い雨が近づいています";
        event.url = "https://emg.weltalin.co.jp/rain/950";
        event.jis = "13101";
        event.levelValue = 30;
        event.occurred = System.currentTimeMillis() - 600_000L;
        ArrayList<EventInfo> events = new ArrayList<>();
        events.add(event);
        EmgDataAccess.saveEvents(events, "13101", false);

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OneAreaEventFragment page = AreaEventHomeTest.page(home, 0);
        int row = AreaEventHomeTest.rowOf(page, 950);
        assertTrue("no rain card", row >= 0);
        RecyclerView list = page.getRecyclerView();
        // Robolectric does not lay views out on its own, so the list is scrolled, measured and
        // laid out by hand; this makes the card's view holder exist before it is clicked.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click only records the intent it starts; the detail activity is built from that
        // intent next.
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        assertEquals("強い雨が近づいています", ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_open_button).getVisibility());
        View map = detail.findViewById(R.id.detail_rain_map);
        // The map view becomes visible once the task delivers, so the loop waits on visibility
        // with the same five-second limit.
        for (int i = 0; i < 250 && map.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, map.getVisibility());
        assertTrue(mapQuery, mapQuery.startsWith("/static/139.75,35.69,10/640x360?"));

        map.performClick();
        // Clicking the map shows an AlertDialog; its positive button starts an activity that
        // carries the event's url as an extra.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://emg.weltalin.co.jp/rain/950", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }
}
