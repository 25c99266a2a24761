/*
 * Runs the lifeline post and detail screens against a loopback server. The server answers the
 * category and type lists and the post, and answers the detail's update with a status that the
 * refusal test sets to 500. Setup points four static URLs at the server and clears the shared
 * ApiClient's loaded data. Teardown restores the URLs, clears the data again and drops the
 * ReportStorage singleton. The post test seeds stored reports, a token, a cookie and a location
 * fix, taps through the post screen, and checks the request, the detail intent and the stored
 * reports. The detail tests build the detail screen from extras and check update, refusal and
 * close.
 */
package jp.co.weltalin.android.emg.view.disaster_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import haas.ApiClient;
import haas.HttpClient;
import haas.LifelineDetailPresenter;
import haas.LifelinePostPresenter;
import haas.LifelinePostTask;
import haas.LifelineReportList;
import haas.LifelineResponseHandler;
import haas.ReportStorage;
import jp.co.lorrara.networkreachability.SdkTestSupport;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;
import jp.co.weltalin.android.emg.data.source.LifelineData;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.customlogpv.lib.EICookie;

/**
 * Lifeline detail: the post screen sends its post (signed with the EI cookie's sig/crm) to a
 * loopback server; the answer's handler (LifelineResponseHandler) keeps the answered reports (their
 * dates in 24-hour time) in
 * place of the event's stored ones and opens the detail step with the post's data. The step, opened
 * with those extras, shows the place and the chosen lifelines; its update button
 * sends the report (every lifeline, the login cookie's signature) to a loopback server and closes
 * on success, or unlocks the screen on a failure; its close button goes back to the map with the
 * area's reports, which opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LifelineDetailTest {
    private HttpServer server;
    /**
     * The status the update handler answers with; 500 turns the update into a refusal.
     */
    private volatile int status = 200;
    /**
     * Method and body of the last update, written on the server thread. A non-null body tells the
     * waiter the request has arrived.
     */
    private volatile String method;
    private volatile String body;
    /**
     * Method and body of the post, captured together in one string.
     */
    private volatile String posted;
    /**
     * Static URLs captured at construction and restored after each test.
     */
    private final String postUrl = LifelinePostPresenter.postUrl;
    private final String savedUrl = LifelineDetailPresenter.reportUrl;
    private final String categoryUrl = ApiClient.categoryUrl;
    private final String lifelineTypesUrl = ApiClient.lifelineTypesUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/posted", exchange -> {
            posted = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The post's answer holds one report, u2 of event e1, which is stored in place of e1's
            // earlier reports.
            byte[] answer = ("{\"total\":1,\"count\":1,\"result\":[{\"uuid\":\"u2\",\"eventId\":\"e1\",\"reportType\":\"water\","
                    + "\"situationType\":1,\"lat\":35.69,\"lon\":139.75}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // The post screen's load: its category's lifelines.
        server.createContext("/categories", exchange -> answer(exchange,
                "[{\"reportCategory\":\"lifeline1\",\"categoryText\":\"c1\",\"mainImageUrl\":\"\",\"relationTypes\":[\"water\"]}]"));
        // The single type, water, matches the category's relation type, so the post screen shows
        // one row.
        server.createContext("/types", exchange -> answer(exchange, "[{\"id\":\"w1\",\"type\":\"water\",\"name\":\"水道\"}]"));
        server.createContext("/reports", exchange -> {
            method = exchange.getRequestMethod();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            // The update is answered with the test's status, so the same handler serves both
            // success and refusal.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        LifelineDetailPresenter.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/reports";
        LifelinePostPresenter.postUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/posted";
        ApiClient.categoryUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/categories";
        ApiClient.lifelineTypesUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/types";
        // Cleared before the test as well, because the shared client may still hold an earlier
        // test's data.
        forgetLoad();
    }

    private static void answer(HttpExchange exchange, String json) throws java.io.IOException {
        byte[] answer = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The repository is shared by the process: no categories are loaded on a fresh start. */
    public static void forgetLoad() {
        ApiClient repository = ApiClient.getInstance(new HttpClient());
        repository.categories = null;
        repository.lifelineTypes.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        LifelineDetailPresenter.reportUrl = savedUrl;
        LifelinePostPresenter.postUrl = postUrl;
        ReportStorage.instance = null;
        ApiClient.categoryUrl = categoryUrl;
        ApiClient.lifelineTypesUrl = lifelineTypesUrl;
        forgetLoad();
    }

    /** Opens the post of event e1's lifeline category in 13101, with location granted and a fresh fix, once its rows show. */
    static LifelinePostActivity openPostAtAFix(Application app) throws InterruptedException {
        // A location fetch of an earlier test may have left Play services' manifest read at 0.
        SdkTestSupport.forgetPlayServicesManifestRead();
        // Both location permissions are granted and the network provider is enabled, so the
        // screen's location request can succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(35.69);
        fix.setLongitude(139.75);
        // Stamped with the current time so the fix is fresh.
        fix.setTime(System.currentTimeMillis());
        // Hands the fix to the shadow LocationManager, where the screen's location request can
        // read it.
        shadowOf(locationManager).simulateLocation(fix);
        Intent postIntent = new Intent(app, LifelinePostActivity.class)
                .putExtra("event_id", "e1").putExtra("report_category", "lifeline1").putExtra("report_type", "lifeline")
                .putExtra("city_name", "千代田区").putExtra("jis_code", "13101");
        LifelinePostActivity post = Robolectric.buildActivity(LifelinePostActivity.class, postIntent).setup().get();
        // Waits up to about five seconds for the category load to fill the rows. It returns even
        // if none appear, leaving the failure to the caller's taps.
        for (int i = 0; i < 250 && post.recyclerView.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return post;
    }

    private static LifelineDetailActivity open() {
        ArrayList<LifelineData> lifelines = new ArrayList<>();
        // Two lifelines, w1 and p1.
        lifelines.add(new LifelineData("w1", "water", "水道", null, new ArrayList<>()));
        lifelines.add(new LifelineData("p1", "power", "電気", null, new ArrayList<>()));
        LifelineDataSelections selections = new LifelineDataSelections(lifelines);
        // Only the first lifeline is set ON, yet the update sends both.
        selections.selections[0] = ThreeStateStatus.ON;
        Location location = new Location("gps");
        location.setLatitude(35.69);
        location.setLongitude(139.75);
        // One report for the place, which the close passes on to the map.
        LifelineReports.Report[] reports = {new LifelineReports.Report("u1", "e1", "water", "35.69", "139.75", "1")};
        // The extras as LifelineResponseHandler puts them after a post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifelineDetailActivity.class)
                .putExtra("report_category", "千代田区").putExtra("report_type", "lifeline").putExtra("location", location)
                .putExtra("lifeline_report", (Parcelable[]) reports).putExtra("lifeline_selections", selections)
                .putExtra("token", "T1").putExtra("event_id", "e1").putExtra("cookie", "sig=S1;crm=C1");
        return Robolectric.buildActivity(LifelineDetailActivity.class, intent).setup().get();
    }

    private void waitForAnswer(LifelineDetailActivity screen) throws InterruptedException {
        // Keeps waiting while no body has arrived, or while the progress bar still shows and the
        // screen is not finishing. Because && binds tighter than ||, either a missing request or a
        // still-busy screen keeps the loop going.
        for (int i = 0; i < 250 && (body == null || screen.progressBar.getVisibility() == View.VISIBLE && !screen.isFinishing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs whatever the answer posted after the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPostIsSentAndItsAnswerReplacesTheEventsStoredReportsAndOpensTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the singleton so the save writes through a new instance.
        ReportStorage.instance = null;
        ArrayList<LifelineReportList.Report> stored = new ArrayList<>();
        stored.add(new LifelineReportList.Report(new LifelineReports.Report("u0", "e1", "water", "35.6", "139.7", "2")));
        // u0 belongs to event e1 and u9 to event e9; only e1's reports are to be replaced.
        stored.add(new LifelineReportList.Report(new LifelineReports.Report("u9", "e9", "power", "35.6", "139.7", "1")));
        LifelineReportList list = new LifelineReportList();
        list.setReports(stored);
        ReportStorage.getInstance().saveReport(app, list);
        // Dropped again, so later reads start from what was saved.
        ReportStorage.instance = null;

        // The API token the launcher's type-list download stores, the EI cookie, the device in the
        // post's area with a fresh fix.
        app.getSharedPreferences("common", Context.MODE_MULTI_PROCESS).edit().putString("PREFERENCE_COMMON_API_TOKEN", "tok-1").commit();
        EICookie.setSharedBCookie(app, "sig=S1;crm=C1", System.currentTimeMillis());
        // The current jis code matches the post's jis_code, which puts the device in the post's
        // area.
        app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS).edit().putString("current_jis", "13101").commit();
        LifelinePostActivity post = openPostAtAFix(app);
        // Turns the only row's lifeline ON, which is the one selection the detail intent later
        // counts.
        post.recyclerView.getChildAt(0).findViewById(R.id.lifeline_on).performClick();
        post.secondButton.performClick();
        Intent detail = null;
        // Polls for the started detail activity, idling the looper between tries.
        for (int i = 0; i < 250 && (detail = shadowOf(post).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The post is a PUT whose JSON carries the cookie's sig and crm as separate fields.
        assertTrue(posted, posted.startsWith("PUT ") && posted.contains("\"sig\":\"S1\"") && posted.contains("\"crm\":\"C1\""));
        assertNotNull(detail);
        assertEquals(LifelineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lifeline1", detail.getStringExtra("report_category"));
        assertEquals("e1", detail.getStringExtra("event_id"));
        assertEquals("sig=S1;crm=C1", detail.getStringExtra("cookie"));
        assertEquals(1, detail.getParcelableArrayExtra("lifeline_report").length);
        assertEquals(1, ((LifelineDataSelections) detail.getParcelableExtra("lifeline_selections")).count);
        assertTrue(post.isFinishing());
        ReportStorage.instance = null;
        ArrayList<LifelineReportList.Report> kept = ReportStorage.getInstance().loadReport(app).getReports();
        // The stored list keeps e9's u9 first and replaces e1's u0 with the answered u2 after it.
        assertEquals(2, kept.size());
        assertEquals("u9", kept.get(0).getUuid());
        assertEquals("u2", kept.get(1).getUuid());
    }

    @Test
    public void anAnsweredReportOfTheNoonHourKeepsItsHour() {
        // The handler is built around a bare task because only parseResponse is called.
        LifelineResponseHandler handler = new LifelineResponseHandler(new LifelinePostTask(null, new CompletableFuture<>()));
        // Read with a 24-hour hour, 12:30 gives HOUR_OF_DAY 12; a 12-hour reading without an AM/PM
        // marker would give 0.
        LifelineReports answer = (LifelineReports) handler.parseResponse(
                "{\"result\":[{\"uuid\":\"u2\",\"createdAt\":\"2024-01-02 12:30:00\"}]}".getBytes(StandardCharsets.UTF_8), 200);

        Calendar created = Calendar.getInstance();
        created.setTime(answer.getResult().get(0).getCreatedAt());
        assertEquals(12, created.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void theUpdateSendsTheReportAndCloses() throws Exception {
        LifelineDetailActivity screen = open();
        // The title is formatted with the report_category extra, here the city name.
        assertEquals(screen.getString(R.string.lifeline_detail_title, "千代田区"), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // One row per lifeline passed in the selections.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        // The map button sends the update.
        screen.mapButton.performClick();
        waitForAnswer(screen);

        assertEquals("PATCH", method);
        JSONObject sent = new JSONObject(body);
        // uid carries the intent's token T1.
        assertEquals("T1", sent.getString("uid"));
        assertEquals("e1", sent.getString("eventId"));
        assertEquals(35.69, sent.getDouble("lat"), 1e-9);
        assertEquals(139.75, sent.getDouble("lon"), 1e-9);
        assertEquals(2, sent.getJSONArray("reports").length());
        // reportType carries each lifeline's id rather than its type name: w1 rather than water.
        assertEquals("w1", sent.getJSONArray("reports").getJSONObject(0).getString("reportType"));
        assertEquals("p1", sent.getJSONArray("reports").getJSONObject(1).getString("reportType"));
        // sig and crm come from the intent's cookie extra, split into two fields.
        assertEquals("S1", sent.getString("sig"));
        assertEquals("C1", sent.getString("crm"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedUpdateUnlocksTheScreen() throws Exception {
        status = 500;
        LifelineDetailActivity screen = open();
        screen.mapButton.performClick();
        waitForAnswer(screen);

        assertNotNull(body);
        assertFalse(screen.isFinishing());
        // After a refusal the button is shown and enabled again and the progress bar is hidden, so
        // the user can retry.
        assertEquals(View.VISIBLE, screen.mapButton.getVisibility());
        assertTrue(screen.mapButton.isEnabled());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void closeGoesBackToTheMapWithTheAreasReports() {
        LifelineDetailActivity screen = open();
        // The action button closes the screen toward the map.
        screen.actionButton.performClick();

        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisasterMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(DisasterMapFragmentState.LIFELINE, map.getParcelableExtra("disasterMapFragmentState"));
        // The map receives the detail's one lifeline_report entry under its own key,
        // lifelinereport.
        assertEquals(1, map.getParcelableArrayExtra("lifelinereport").length);
        assertTrue(screen.isFinishing());
        // The map opens with it, thanking for the lifeline report.
        DisasterMapActivity shown = Robolectric.buildActivity(DisasterMapActivity.class, map).setup().get();
        // Finding the fragment by its tag shows that the map added its finish fragment for the
        // LIFELINE state.
        assertNotNull(shown.getSupportFragmentManager().findFragmentByTag("LifelineFinishFragment"));
    }
}
