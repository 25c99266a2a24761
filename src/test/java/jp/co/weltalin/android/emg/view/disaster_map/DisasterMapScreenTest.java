package jp.co.weltalin.android.emg.view.disaster_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import haas.GeoPoint;
import haas.ReportController;
import haas.ReportFormLoader;
import haas.LifelineReportList;
import haas.ReportStorage;
import haas.UserReportBridge;
import haas.UserReportFragment;
import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.customlogpv.lib.EICookie;

/**
 * The disaster map opens its page under the bottom navigation (MAP tab) and hands the page the
 * map parameters it was opened with when the page asks for them; it opens from home's other ways
 * in too (the area's "more", a report card), which give it no area code. The page's post link
 * opens the report form over the map (a loopback server answers the form and takes the post,
 * after which the form closes); a form the map can't post for (no event) shows the internal error
 * and closes; a report edit started without its report closes. The page's delete of the user's
 * report is sent to a loopback server and forgotten. A recreated map keeps its parameters and its
 * hidden share bar.
 */
@RunWith(RobolectricTestRunner.class)
public class DisasterMapScreenTest {
    private final String formUrl = ReportFormLoader.formUrl;
    private final String postUrl = ReportController.postUrl;
    private final String deleteUrl = UserReportBridge.deleteUrl;
    private HttpServer server;
    private volatile String posted;
    private volatile String deleted;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", exchange -> answer(exchange, ("{\"areaName\":\"千代田区\",\"situationTypes\":"
                + "[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"b\"}],\"dangerLevels\":[]}").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/post", exchange -> {
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer(exchange, "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/delete", exchange -> {
            deleted = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer(exchange, "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        UserReportBridge.deleteUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/delete";
        ReportFormLoader.formUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
        ReportController.postUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EICookie.setSharedBCookie(app, "sig=S1;crm=C1", System.currentTimeMillis());
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
        ReportFormLoader.formUrl = formUrl;
        ReportController.postUrl = postUrl;
        UserReportBridge.deleteUrl = deleteUrl;
        ReportStorage.instance = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static UserReportFragment form(DisasterMapActivity map) {
        return (UserReportFragment) map.getSupportFragmentManager().findFragmentByTag("USER_REPORT_POST_FRAGMENT");
    }

    /** The map of area 13101, its share bar hidden, its page at a loopback address, opened with these parameters. */
    private static Intent mapIntent(String params) {
        return new Intent(RuntimeEnvironment.getApplication(), DisasterMapActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/map").putExtra("GET_PARAM_STRING", params).putExtra("jis", "13101")
                .putExtra("disasterMapFragmentState", (Parcelable) DisasterMapFragmentState.HIDDEN);
    }

    @Test
    public void mapOpensItsPageAndHandsItItsParameters() {
        String params = "{\"z\":\"12\",\"lat\":\"35.694\",\"lon\":\"139.754\"}";
        Intent intent = mapIntent(params);
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().get();

        ShadowWebView page = shadowOf(map.webView);
        assertEquals("http://127.0.0.1:8080/map", page.getLastLoadedUrl());
        assertTrue(map.findViewById(R.id.map_button).isSelected());
        page.getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=params");
        assertEquals("javascript:getParameters(" + params + ");", page.getLastLoadedUrl());
    }

    @Test
    public void aRecreatedMapKeepsItsParametersAndItsHiddenShareBar() {
        String params = "{\"z\":\"12\",\"lat\":\"35.694\",\"lon\":\"139.754\"}";
        Intent intent = mapIntent(params);
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().recreate().get();

        assertEquals(View.GONE, map.shareContainer.getVisibility());
        assertEquals("13101", map.jis);
        shadowOf(map.webView).getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=params");
        assertEquals("javascript:getParameters(" + params + ");", shadowOf(map.webView).getLastLoadedUrl());
    }

    @Test
    public void theAreasMoreOpensTheMapAtTheArea() {
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).get();
        Intent intent = DisasterMapActivity.createCoordinateIntent(home, null, "35.6941", "139.7536");
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().get();

        assertNull(map.jis);
        shadowOf(map.webView).getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=params");
        assertEquals("javascript:getParameters({\"z\":\"12\",\"lat\":\"35.694\",\"lon\":\"139.754\"});",
                shadowOf(map.webView).getLastLoadedUrl());
    }

    @Test
    public void aReportCardOpensTheEventMapWithItsShareBarAndItsFormPostsAReport() throws Exception {
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).get();
        Location lowerLeft = new Location("");
        lowerLeft.setLatitude(35.6);
        lowerLeft.setLongitude(139.7);
        Location upperRight = new Location("");
        upperRight.setLatitude(35.7);
        upperRight.setLongitude(139.8);
        // As the card of a report not yet posted on, for the current location, opens it.
        Intent intent = DisasterMapActivity.createEventIntent(home, lowerLeft, upperRight, new GeoPoint(35.69, 139.75), true, true,
                7, "urepo", "13101", System.currentTimeMillis(), "flood");
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().get();
        assertTrue(map.shareFragment.isAdded());
        assertEquals(View.VISIBLE, map.shareContainer.getVisibility());

        shadowOf(map.webView).getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=statuspost");
        waitFor(() -> form(map) != null && form(map).recyclerView.getChildCount() == 2);
        UserReportFragment form = form(map);
        assertEquals(R.id.emg_ad_layout, ((View) form.requireView().getParent()).getId());
        form.recyclerView.getChildAt(1).performClick();
        form.submitButton.performClick();
        waitFor(() -> form(map) == null);

        JSONObject sent = new JSONObject(posted);
        assertEquals(2, sent.getInt("situationType"));
        assertEquals("7_urepo", sent.getString("eventId"));
        assertNull(form(map));
    }

    @Test
    public void aFormWithoutAnEventShowsTheInternalErrorAndCloses() throws Exception {
        // As the MAP tab opens it: no event.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisasterMapActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/map").putExtra("jis", "13101")
                .putExtra("disasterMapFragmentState", (Parcelable) DisasterMapFragmentState.HIDDEN);
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().get();

        shadowOf(map.webView).getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=statuspost");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(map.getString(R.string.user_report_error_message_internal_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(form(map));
        assertFalse(map.onBackPressedCallback.isEnabled());
    }

    @Test
    public void aReportEditStartedWithoutItsReportCloses() {
        // Started as the page's edit starts it, but without the user report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserReportEditActivity.class)
                .putExtra("event_id", "7").putExtra("report_type", "urepo");
        UserReportEditActivity edit = Robolectric.buildActivity(UserReportEditActivity.class, intent).create().get();

        assertTrue(edit.isFinishing());
    }

    @Test
    public void thePagesDeleteOfTheUsersReportIsSentAndTheReportForgotten() throws Exception {
        ReportStorage.instance = null;
        ArrayList<LifelineReportList.Report> stored = new ArrayList<>();
        stored.add(new LifelineReportList.Report(new LifelineReports.Report("u1", "e1", "flood", "35.6", "139.7", "2")));
        LifelineReportList list = new LifelineReportList();
        list.setReports(stored);
        ReportStorage.getInstance().saveReport(RuntimeEnvironment.getApplication(), list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisasterMapActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/map").putExtra("jis", "13101")
                .putExtra("disasterMapFragmentState", (Parcelable) DisasterMapFragmentState.HIDDEN);
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().get();

        shadowOf(map.webView).getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=delete&uuid=u1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "javascript:deleteComplete('u1');".equals(shadowOf(map.webView).getLastLoadedUrl()));

        assertTrue(deleted, deleted.startsWith("DELETE ") && deleted.contains("id=u1") && deleted.contains("sig=S1"));
        assertEquals("javascript:deleteComplete('u1');", shadowOf(map.webView).getLastLoadedUrl());
        assertTrue(ReportStorage.getInstance().loadReport(map).getReports().isEmpty());
    }
}
