/*
 * A test-only HTTP collector on the loopback address that the custom logger is pointed at. The
 * constructor clears the logger and uploader singletons, so a fresh configuration can take effect.
 * It then starts a daemon thread that accepts one connection at a time: it reads the headers up to
 * the blank line, reads Content-Length bytes of body, unzips gzip bodies, answers 202 and queues
 * the text. startLogger fakes a connected Wi-Fi network and starts the logger aimed at this port.
 * awaitEvent turns the queued bodies into page objects and hands out the ones that match.
 */
package jp.co.weltalin.android.haas.storevisit.predict

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import haas.LogUploader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.charset.StandardCharsets
import java.util.Properties
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import jp.co.weltalin.android.customlog.CustomLogPrivate
import jp.co.weltalin.android.customlog.CustomLogger
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * Test support: a log collector on 127.0.0.1 that the SDK's custom logger uploads to. It answers
 * every upload with 202 and keeps the unzipped bodies. The logger starts only on [startLogger].
 */
class LoopbackCollector(private val app: Application) : AutoCloseable {

    /**
     * Holds at most 16 bodies. offer drops a body when the queue is full instead of blocking the
     * server thread.
     */
    private val uploads = ArrayBlockingQueue<String>(16)
    /**
     * Port 0 lets the system pick a free port, and the backlog is 16. With soTimeout set, accept
     * throws after 20 seconds without a connection; runCatching absorbs that, and the server
     * thread ends.
     */
    private val server = ServerSocket(0, 16, InetAddress.getByName("127.0.0.1")).apply { soTimeout = 20_000 }

    init {
        // The static singleton fields are nulled by reflection so that the next getInstance builds
        // a new logger.
        for (name in listOf("_instance", "customLogPrivate")) {
            CustomLogger::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        CustomLogPrivate.instance = null
        LogUploader.instance = null
        LogUploader.setSuspended(false)
        Thread { serve() }.apply { isDaemon = true }.start()
    }

    override fun close() {
        server.close()
    }

    private fun serve() {
        runCatching {
            while (!server.isClosed) {
                server.accept().use { socket ->
                    val input = socket.getInputStream()
                    val head = ByteArrayOutputStream()
                    // Bytes are read one at a time so nothing past the header is consumed. Reading
                    // stops after CR LF CR LF or at end of stream.
                    while (true) {
                        val c = input.read()
                        if (c == -1) break
                        head.write(c)
                        val h = head.toByteArray()
                        if (h.size >= 4 && String(h, h.size - 4, 4, StandardCharsets.ISO_8859_1) == "\r\n\r\n") break
                    }
                    // The headers are lowercased so the header-name regexes match whatever case
                    // the client sends.
                    val headers = head.toString("ISO-8859-1").lowercase()
                    // For example, "content-length: 42" gives 42. With no such header the length
                    // is 0, and the body is empty.
                    val length = Regex("content-length: *(\\d+)").find(headers)?.groupValues?.get(1)?.toInt() ?: 0
                    var body = ByteArray(length)
                    var off = 0
                    // read may return fewer bytes than asked, so the loop continues until all the
                    // bytes arrive. At end of stream the loop stops and the remaining bytes stay
                    // zero.
                    while (off < length) {
                        val r = input.read(body, off, length - off)
                        if (r < 0) break
                        off += r
                    }
                    // Only the content-type header is checked for gzip; the body is unzipped only
                    // when that header names gzip.
                    if (Regex("content-type:[^\\r]*gzip").containsMatchIn(headers)) {
                        body = GZIPInputStream(ByteArrayInputStream(body)).readBytes()
                    }
                    socket.getOutputStream().apply {
                        write("HTTP/1.1 202 Accepted\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                        flush()
                    }
                    // The body is queued only after the 202 has been written.
                    uploads.offer(String(body, StandardCharsets.UTF_8))
                }
            }
        }
    }

    fun startLogger() {
        // The package's requested permissions are set to include ACCESS_NETWORK_STATE, and a
        // connected Wi-Fi network is made the active one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions =
            arrayOf(Manifest.permission.ACCESS_NETWORK_STATE)
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        // newInstance takes no type name, so the name is written into the field directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(wifi)
        val config = Properties().apply {
            // Sends production logs to the collector's port. Secure transport is turned off, which
            // suits this plain socket server, and the flush interval is set to 0.
            put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, "127.0.0.1:${server.localPort}")
            put(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0")
            put(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0")
        }
        // If start returns false, the test fails here rather than waiting for uploads that will
        // never come.
        assertTrue(CustomLogger.getInstance().start(app, config))
    }

    /** The next uploaded store-visit event of the given kind. */
    fun awaitStoreVisitEvent(kind: String): JSONObject =
        awaitEvent("action_storevisit") { it.optString("log_kind") == kind }

    /** Uploaded events not yet handed out, in upload order (one upload may carry several). */
    private val received = ArrayDeque<JSONObject>()

    /** The next uploaded event named [action] that [matches]. */
    fun awaitEvent(action: String, matches: (JSONObject) -> Boolean = { true }): JSONObject {
        // Buffered pages are searched first. Only when none match does the method wait up to 20
        // seconds for another upload. That upload is parsed as JSON with a rows array, and each
        // row's page-data object, if it has one, is appended to the buffer before searching again.
        while (true) {
            while (received.isNotEmpty()) {
                val page = received.removeFirst()
                if (page.optString("_cl_action") == action && matches(page)) {
                    return page
                }
            }
            val body = uploads.poll(20, TimeUnit.SECONDS)
            assertNotNull("no event '$action' reached the collector", body)
            val rows = JSONObject(body!!).getJSONArray("rows")
            for (i in 0 until rows.length()) {
                rows.getJSONObject(i).optJSONObject(CustomLogger.KEY_PAGEDATA)?.let { received.addLast(it) }
            }
        }
    }
}
