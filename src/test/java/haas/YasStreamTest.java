/*
 * Runs the YAS core against a loopback HTTP server that takes the stream endpoint's place:
 * startServer records each request and answers it with the next queued status. The first test goes
 * through app start, where the manifest's provider builds the core and joins it to the user-action
 * logger, then checks the JSON batch that one flushed event becomes. The second builds an
 * EventStreamSender by hand over a freshly set up buffer database and checks which response
 * statuses keep stored payloads. tearDown clears the static sender hook and closes the server so
 * its thread ends.
 */
package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProviderClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.yas.core.BufferDatabaseHolder;
import jp.co.weltalin.android.yas.core.BufferDatabaseInitializer;
import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * The YAS core: started with the process by YASInitContentProvider, it takes the user-action
 * logger's events and posts them to the stream API; payloads kept in the buffer database stay
 * there until the server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
public class YasStreamTest {
    private ServerSocket server;
    /**
     * Each entry is {header block, body}; tests poll it with a timeout.
     */
    private final LinkedBlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /**
     * Statuses queued before a send are used in order; when the queue is empty the server answers
     * 200.
     */
    private final LinkedBlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();

    /** A loopback HTTP server: each request (request line, body) is queued, answered with the next status. */
    private String startServer() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    // Reads one byte at a time up to the blank line that ends the headers, so no
                    // byte of the body is taken early.
                    while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                        head.write(in.read());
                    }
                    String headers = head.toString("ISO-8859-1");
                    int length = 0;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // "content-length:" is 15 characters, so "Content-Length: 42" leaves "
                            // 42", trimmed to 42; without the header the body is taken as empty.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    for (int n = 0; n < length; ) {
                        // read may return fewer bytes than asked, so it loops until the whole body
                        // is in.
                        n += in.read(body, n, length - n);
                    }
                    Integer status = statuses.poll();
                    OutputStream out = socket.getOutputStream();
                    // An empty body with Connection: close lets the client finish after every
                    // request, so each connection carries one request.
                    out.write(("HTTP/1.1 " + (status == null ? 200 : status) + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // The request is queued only after the reply is flushed, so a polled request
                    // means its answer has already gone out.
                    requests.add(new String[] {headers, new String(body, StandardCharsets.UTF_8)});
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // Daemon, so a server left running never keeps the test JVM alive; closing the socket
        // makes accept throw, which ends the loop.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/api/v1/stream/";
    }

    @After
    public void tearDown() throws Exception {
        EventLogger.sender = null;
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void appStartSendsTheLoggersEventsToTheStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes the manifest's providers on first use, where a device makes them as the process starts.
        ContentProviderClient provider = app.getContentResolver()
                .acquireContentProviderClient(app.getPackageName() + ".yasinitcontentprovider");
        assertNotNull("the manifest registers YASInitContentProvider", provider);
        // The client is needed only to make the provider be created, so it is closed right away.
        provider.close();
        EventStreamSender sender = InternalInitializer.getInstance().sender;
        assertNotNull("YASInitContentProvider starts the YAS core", sender);
        assertNotNull("the core takes the user-action logger's events", EventLogger.sender);
        // Pointing streamUrl at the loopback server after start makes every later post from the
        // core arrive there.
        sender.streamUrl = startServer();
        // The device's EI cookie, which the sender reads through the customlog EI cookie manager.
        YJPvLibrary.getInstance().setSharedBCookieToPreferences(app, "eicookie-1", 1L);

        EventLogger session = LoggerHolder.instance.sessionInfo;
        HashMap<String, Object> event = new HashMap<>();
        event.put("action_id", "pageview");
        event.put("screen_name", "setting-barcnt");
        // A fixed ts lets the record's ts be checked exactly, showing that the event's own time is
        // sent.
        event.put("ts", 1700000000000L);
        event.put("cex_inner", "not sent");
        // pendingLogs is guarded by the session's monitor, so the event is added under the same
        // lock the other tests take.
        synchronized (session) {
            session.pendingLogs.add(event);
        }
        // flush hands the pending events to EventLogger.sender, which the core installed, so the
        // post follows without a screen stop.
        session.flush();

        // The send runs on the core's own threads, so the test waits up to 10 seconds for it to
        // arrive.
        String[] request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("the event is posted", request);
        assertTrue(request[0], request[0].startsWith("POST /api/v1/stream/ "));
        assertTrue(request[0].contains("application/json"));
        // Lower-cased before matching because HTTP header names are case-insensitive.
        assertTrue("the EI cookie is the equipment id", request[0].toLowerCase().contains("x-z-equipmentid: eicookie-1"));
        JSONObject body = new JSONObject(request[1]);
        assertTrue("the batch carries the client's time", body.getJSONObject("bp").has("cex_cst"));
        JSONArray records = body.getJSONArray("r");
        assertEquals(1, records.length());
        JSONObject record = records.getJSONObject(0);
        assertEquals("yas_useractionpool", record.getString("topic"));
        assertEquals("pageview", record.getString("event"));
        // The app id comes from the session's appKey, under the key name EventPayloadBuilder
        // defines.
        assertEquals(session.appKey, record.getString(EventPayloadBuilder.KEY_APP_ID));
        assertEquals(1700000000000L, record.getLong("ts"));
        JSONObject params = record.getJSONObject("params");
        assertEquals("setting-barcnt", params.getString("screen_name"));
        assertEquals(session.id, params.getString("session_id"));
        // The event's cex_inner key is not carried into params, while the batch block has its own
        // cex_cst.
        assertFalse("cex_ keys are the sender's own", params.has("cex_inner"));
    }

    @Test
    public void storedPayloadsStayUntilTheServerTakesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static database and DAO under the holder's class lock, so the buffer is set
        // up anew for this sender instead of being reused from an earlier test.
        synchronized (BufferDatabaseHolder.class) {
            BufferDatabaseHolder.database = null;
            BufferDatabaseHolder.logDao = null;
        }
        EventStreamSender sender = new EventStreamSender();
        sender.context = app;
        sender.pendingQueue = new EventQueue();
        sender.yasTracker = new YasTracker(new BufferDatabaseInitializer(app), sender.pendingQueue);
        sender.streamUrl = startServer();
        List<String> payloads = Arrays.asList(
                EventPayloadBuilder.build("key", "yas_useractionpool", "tap", "{\"n\":1}", 1L),
                EventPayloadBuilder.build("key", "yas_useractionpool", "tap", "{\"n\":2}", 2L));
        // Storing runs on the sender's executor, as do the sends and row counts below, so all
        // database work for this test goes through that executor.
        sender.executor.submit(() -> sender.yasTracker.track(new ArrayList<>(payloads))).get(10, TimeUnit.SECONDS);

        // A server error (and 408) leaves the rows for the next round; a 2xx or another 4xx ends them.
        for (int status : new int[] {503, 408}) {
            statuses.add(status);
            // One SendTask round posts all stored rows as a single batch; the test waits for the
            // round before checking.
            sender.executor.submit(new SendTask(sender, 3)).get(10, TimeUnit.SECONDS);
            String[] request = requests.poll(10, TimeUnit.SECONDS);
            assertEquals(2, new JSONObject(request[1]).getJSONArray("r").length());
            // The count is read on the executor after the round has finished, so it reflects the
            // outcome of this status.
            assertEquals("kept after " + status, 2,
                    sender.executor.submit(() -> BufferDatabaseHolder.logDao.loadAll().size()).get().intValue());
        }
        // A 200 reply ends the rows: after this round loadAll returns an empty list.
        statuses.add(200);
        sender.executor.submit(new SendTask(sender, 3)).get(10, TimeUnit.SECONDS);
        assertNotNull(requests.poll(10, TimeUnit.SECONDS));
        assertTrue(sender.executor.submit(() -> BufferDatabaseHolder.logDao.loadAll()).get().isEmpty());
    }
}
