/*
 * Creating the server replaces the JVM's default proxy selector and HttpsURLConnection socket
 * factory and starts a daemon accept thread; each accepted socket gets its own thread that handles
 * exactly one request. A connection first sends a plain-text CONNECT, from which the host is
 * taken, then the same socket is upgraded to TLS with this side as server, and one request is
 * read, recorded and answered from the reply table keyed by host plus path. Tests register replies
 * before making the SDK connect and read requests afterwards; both tables are concurrent because
 * connection threads write them. Until close is called every later connection in the JVM keeps
 * going through this server.
 */
package jp.co.lorrara.networkreachability;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test server on 127.0.0.1 that the SDK's fixed https addresses reach instead of the internet:
 * it is installed as the JVM's proxy, answers each CONNECT itself, then speaks TLS with a
 * certificate for the SDK's host names (src/test/resources, trusted only while installed) and
 * serves canned replies by host and path. Every request is recorded. close() restores the JVM's
 * proxy selector and TLS defaults.
 */
public final class LoopbackHttpsServer implements AutoCloseable {

    /** One recorded request. */
    public static final class Request {
        /**
         * Host from the CONNECT line, lower-cased, without the port.
         */
        public final String host;
        public final String method;
        /**
         * Request path with any query string cut off, so it matches the reply keys.
         */
        public final String path;
        /**
         * Names are lower-cased; a repeated header keeps its last value.
         */
        public final Map<String, String> headers;
        /**
         * Empty when no Content-Length was sent; zero-filled past the point where the stream
         * ended, if it ended early.
         */
        public final byte[] body;

        Request(String host, String method, String path, Map<String, String> headers, byte[] body) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    /**
     * Written by connection threads and read by tests; the copy-on-write list lets tests iterate
     * while requests are still arriving.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by host followed directly by path: host "h" and path "/p" give "h/p".
     */
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private final ServerSocket serverSocket;
    private final SSLContext sslContext;
    /**
     * Held only so close can put them back.
     */
    private final ProxySelector previousSelector;
    private final SSLSocketFactory previousFactory;
    private final HostnameVerifier previousVerifier;
    private final Thread acceptThread;
    /**
     * volatile so the accept thread sees the value close sets.
     */
    private volatile boolean closed;
    /** When set, every CONNECT is refused with 502, as an unreachable server would be. */
    public volatile boolean refuseConnect;

    public LoopbackHttpsServer() throws Exception {
        // The same PKCS12 store, read from the test resources beside this class, supplies both the
        // server's key and the trust material, so a client using this context accepts the server's
        // certificate.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = LoopbackHttpsServer.class.getResourceAsStream("loopback-test.p12")) {
            keyStore.load(in, "loopback".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "loopback".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // One context serves both ends: its socket factory becomes the client default below and
        // also wraps accepted sockets as the TLS server.
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 picks a free port on the loopback address; that address then becomes the proxy
        // for every connection.
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final InetSocketAddress proxyAddress =
                new InetSocketAddress(InetAddress.getLoopbackAddress(), serverSocket.getLocalPort());

        // The old defaults are saved before anything is replaced so close can restore them.
        previousSelector = ProxySelector.getDefault();
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        previousVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host or scheme, goes to this proxy, which is how the
                // SDK's fixed addresses end up here.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxyAddress));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // Applies to HttpsURLConnection objects created after this call; ones made earlier keep
        // their factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

        acceptThread = new Thread(this::acceptLoop, "loopback-https");
        // Daemon, so a server that is never closed does not keep the JVM running.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Serves body with the status for https://host/path (query ignored). */
    public LoopbackHttpsServer reply(String host, String path, int status, String body) {
        // A later call for the same host and path replaces the earlier reply; the host must be
        // lower case to match, since serve lower-cases it.
        replies.put(host + path, new Reply(status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8"));
        return this;
    }

    public LoopbackHttpsServer replyBytes(String host, String path, int status, byte[] body) {
        // Same key as reply, but the bytes are sent unchanged with an octet-stream type.
        replies.put(host + path, new Reply(status, body, "application/octet-stream"));
        return this;
    }

    /**
     * Exact, case-sensitive match on the recorded host and query-free path, in arrival order.
     */
    public List<Request> requestsTo(String host, String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.host.equals(host) && r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                // Each connection gets its own thread so one slow client cannot hold up the next
                // accept; once close shuts the socket, accept throws and the loop returns.
                final Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "loopback-https-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream raw = socket.getInputStream();
            // The first line and headers are read off the raw socket before TLS starts, because a
            // client tunnelling through an HTTP proxy sends CONNECT in plain text.
            String connectLine = readLine(raw);
            readHeaders(raw);
            // Anything other than CONNECT, such as a plain http request sent to the proxy, is
            // closed unanswered and not recorded.
            if (connectLine == null || !connectLine.startsWith("CONNECT ")) {
                socket.close();
                return;
            }
            String authority = connectLine.split(" ")[1];
            // Cuts at the last colon and lower-cases: "Example.COM:443" gives "example.com".
            String host = authority.substring(0, authority.lastIndexOf(':')).toLowerCase(Locale.US);
            OutputStream rawOut = socket.getOutputStream();
            if (refuseConnect) {
                // Refusal comes before the tunnel opens, so nothing is recorded for a refused
                // connection.
                rawOut.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                rawOut.flush();
                socket.close();
                return;
            }
            // After this reply the client starts TLS on the same socket.
            rawOut.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            rawOut.flush();

            SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory()
                    .createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
            // Server mode is needed because a socket made by the factory would otherwise act as
            // the TLS client.
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            InputStream in = ssl.getInputStream();
            OutputStream out = ssl.getOutputStream();

            String requestLine = readLine(in);
            // A client that closes after the handshake without sending a request is dropped
            // without a record.
            if (requestLine == null) {
                ssl.close();
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = readHeaders(in);
            byte[] body = new byte[0];
            String length = headers.get("content-length");
            // Without a Content-Length header the body stays empty.
            if (length != null) {
                body = readFully(in, Integer.parseInt(length.trim()));
            }
            String path = parts[1];
            int query = path.indexOf('?');
            String plainPath = query >= 0 ? path.substring(0, query) : path;
            // The request is recorded before the reply is written, so it is listed even if writing
            // the reply fails.
            requests.add(new Request(host, parts[0], plainPath, headers, body));

            Reply reply = replies.get(host + plainPath);
            if (reply == null) {
                // Host and path pairs with no registered reply get an empty 404.
                reply = new Reply(404, new byte[0], "text/plain");
            }
            // Only 200 gets the phrase "OK", other codes get "Status"; Connection: close keeps the
            // client from reusing the tunnel for a second request.
            String head = "HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Status") + "\r\n"
                    + "Content-Type: " + reply.contentType + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
            ssl.close();
        } catch (IOException e) {
            // Any I/O failure, including a failed handshake, ends the connection; a request is
            // recorded only if reading it had completed.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Carriage returns are dropped and a line ends at the line feed, so both CRLF and bare LF
        // endings work.
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        // null only when the stream ends before any byte; a last line without a line feed is still
        // returned.
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.US_ASCII.name());
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line;
        // Stops at the blank line that ends the headers or at end of stream; lines with no colon,
        // or with one at the very start, are skipped.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(data, read, length - read);
            // If the stream ends early the loop stops and the rest of the array stays zero.
            if (n == -1) {
                break;
            }
            read += n;
        }
        return data;
    }

    @Override
    public void close() throws IOException {
        // closed is set before the socket is closed so the accept loop exits when accept throws;
        // connection threads already running are not stopped.
        closed = true;
        // Restores the three defaults saved in the constructor, the hostname verifier included.
        ProxySelector.setDefault(previousSelector);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(previousVerifier);
        serverSocket.close();
    }
}
