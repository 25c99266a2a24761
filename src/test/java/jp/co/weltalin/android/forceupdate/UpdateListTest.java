/*
 * Checks the update-dialog list end to end. Each test serves a JSON body from a one-shot HTTP
 * server on a loopback port, points UpdateDependencies at that address, and runs the fetcher or
 * the checker against it. fetch parses the list into UpdateInfo entries plus the response's
 * region. The first test then probes isDisplayable with device versions and times at and just past
 * each bound. The checker test depends on the current clock and on the Robolectric device's API
 * level. The last test covers parse and address failures, which are thrown as ErrorInfo with a
 * type.
 */
package jp.co.weltalin.android.forceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import haas.AreaType;
import haas.EnumEntriesUtil;
import haas.ErrorInfo;
import haas.ResponseInfo;
import haas.UpdateChecker;
import haas.UpdateDependencies;
import haas.UpdateListFetcher;
import haas.ValuePair;
import haas.VersionInfo;
import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;
import org.robolectric.RuntimeEnvironment;

/** The update list fetched from its address, its region, and which entry may be shown when. */
@RunWith(RobolectricTestRunner.class)
public class UpdateListTest {
    /**
     * Two entries. "a" limits the app version to 5..7 and the time to 100..200, and its buttons
     * are null. "b" limits the OS to the listed versions 30 and 35 and has one link button. The
     * list's areaType 2 is read back as AreaType.GDPR.
     */
    private static final String LIST = "{\"areaType\":2,\"dialogs\":["
            + "{\"id\":\"a\",\"title\":\"T\",\"message\":\"M\",\"buttons\":null,"
            + "\"displayCondition\":{\"app\":{\"minVersion\":5,\"maxVersion\":7},\"period\":{\"start\":100,\"end\":200}}},"
            + "{\"id\":\"b\",\"title\":\"T\",\"message\":\"M\",\"displayCondition\":{\"os\":{\"versions\":[30,35]}},"
            + "\"buttons\":[{\"title\":\"Update\",\"type\":\"link\",\"url\":\"market://details?id=x\"}]}]}";

    /**
     * Runs the fetcher against body and converts its result with EnumEntriesUtil.convert. Callers
     * read first as the parsed entries and second as the ResponseInfo.
     */
    private static ValuePair<List<UpdateInfo>, ResponseInfo> fetch(String body) throws Exception {
        return serve(body, deps -> EnumEntriesUtil.convert(new UpdateListFetcher(deps.api, deps.request, deps.networkClient).fetch()));
    }

    /**
     * Lets serve run any action on the dependencies, passing its result type and checked
     * exceptions through.
     */
    private interface Call<T> {
        T run(UpdateDependencies deps) throws Exception;
    }

    /**
     * Port 0 lets the OS pick a free port, and a backlog of 1 is enough for the single connection
     * served. The answering thread must start before call.run, which blocks on the request. join
     * waits at most 5 seconds, so a call that never connects cannot hang the test, and
     * try-with-resources closes the server socket afterwards.
     */
    private static <T> T serve(String body, Call<T> call) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[4096];
                    // Consumes the incoming request before the reply is written; its content is
                    // never checked.
                    in.read(buf);
                    byte[] b = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = s.getOutputStream();
                    // Content-Length is the UTF-8 byte count, not the string length, so the
                    // framing matches the bytes written next. Connection: close tells the client
                    // that nothing more follows on this socket.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + b.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(b);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();
            UpdateDependencies deps = new UpdateDependencies("http://127.0.0.1:" + server.getLocalPort() + "/list", new okhttp3.OkHttpClient());
            T result = call.run(deps);
            answer.join(5000);
            return result;
        }
    }

    /**
     * Sets only the OS and app versions, the two fields the display conditions compare.
     */
    private static VersionInfo device(int os, int app) {
        VersionInfo v = new VersionInfo();
        v.osVersion = os;
        v.appVersion = app;
        return v;
    }

    @Test
    public void theListGivesItsRegionAndEachEntryIsShownOnlyWithinItsConditions() throws Exception {
        ValuePair<List<UpdateInfo>, ResponseInfo> list = fetch(LIST);
        assertEquals(AreaType.GDPR, list.second.areaType);
        UpdateInfo a = list.first.get(0);
        UpdateInfo b = list.first.get(1);
        // Each entry carries the list's region as well as the response.
        assertEquals(AreaType.GDPR, a.areaType);
        assertEquals("an entry without buttons can still be closed", "dismiss", a.buttons.get(0).action);
        assertEquals("market://details?id=x", b.buttons.get(0).link);

        assertTrue("bounds are inclusive", a.isDisplayable(device(30, 5), 100) && a.isDisplayable(device(30, 7), 200));
        assertFalse("app above the range", a.isDisplayable(device(30, 8), 150));
        assertFalse("outside the period", a.isDisplayable(device(30, 6), 201));
        // "b" has no period or app limit, so any app version at time 0 passes with OS 35. OS 33
        // lies between 30 and 35 but is not listed, so versions is a set of values, not a range.
        assertTrue(b.isDisplayable(device(35, 1), 0));
        assertFalse("OS not in the listed versions", b.isDisplayable(device(33, 1), 0));
    }

    @Test
    public void theCheckerPicksTheFirstEntryShownOnThisDeviceNowOrEndsAsNoMatch() throws Exception {
        // The cast holds only while the manifest's application is BousaiApplication, since
        // Robolectric creates that one.
        BousaiApplication app = (BousaiApplication) RuntimeEnvironment.getApplication();
        // "a" lies outside its period (1970), "b" names this device's API level 35.
        assertEquals("b", serve(LIST, deps -> new UpdateChecker(app, deps).checkForUpdate()).id);
        // The only entry's period is long past, so the checker has nothing to show and throws
        // NO_MATCH rather than returning a value.
        String none = "{\"areaType\":1,\"dialogs\":[{\"id\":\"a\",\"displayCondition\":{\"period\":{\"start\":100,\"end\":200}}}]}";
        try {
            serve(none, deps -> new UpdateChecker(app, deps).checkForUpdate());
            fail();
        } catch (ErrorInfo e) {
            assertEquals(ErrorInfo.ErrorType.NO_MATCH, e.errorType);
        }
    }

    @Test
    public void aLinkButtonWithoutUrlOrNoAddressEndsAsAnError() throws Exception {
        // The button's type is link but it has no url, so building the entry fails with PARSE.
        JSONObject entry = new JSONObject("{\"id\":\"c\",\"buttons\":[{\"title\":\"Go\",\"type\":\"link\"}]}");
        try {
            new UpdateInfo(entry, AreaType.UNKNOWN);
            fail();
        } catch (ErrorInfo e) {
            assertEquals(ErrorInfo.ErrorType.PARSE, e.errorType);
        }
        // An empty address is reported as a NETWORK error, so no server is started for this case.
        UpdateDependencies none = new UpdateDependencies("", new okhttp3.OkHttpClient());
        try {
            new UpdateListFetcher(none.api, none.request, none.networkClient).fetch();
            fail();
        } catch (ErrorInfo e) {
            assertEquals(ErrorInfo.ErrorType.NETWORK, e.errorType);
        }
    }
}
