package jp.co.weltalin.yconnect;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sign-in server's token endpoint on 127.0.0.1 for the login tests: YJLoginManager.tokenEndpoint
 * points at it; it answers one request with the given status and JSON body and keeps the request's body.
 */
public final class LoopbackTokenEndpoint implements Closeable {
    private final ServerSocket server;
    /**
     * Synchronized because the server thread adds to it while the test thread reads it.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private LoopbackTokenEndpoint(final int status, final String json) throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 1 fits the single connection
        // served.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        YJLoginManager.tokenEndpoint = "http://127.0.0.1:" + server.getLocalPort() + "/token";
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                requests.add(readBody(in));
                byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Connection: close and the exact Content-Length let the client read the body to
                // its end; the length counts UTF-8 bytes, not characters.
                out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json\r\nContent-Length: "
                        + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a thread still waiting for a connection does not keep the JVM running after
        // the tests.
        thread.setDaemon(true);
        thread.start();
    }

    /** Reads a request's header lines (after its request line) and returns its body (by its Content-Length). */
    public static String readBody(BufferedReader in) throws IOException {
        String line;
        int length = 0;
        // The headers end at the first empty line; a null line means the stream closed before
        // that.
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                // The header name with its colon is 15 characters long, so the trimmed rest of the
                // line is the number; toLowerCase makes the match case-insensitive.
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        // With no Content-Length header, length stays 0 and the body is empty.
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            // A read can return fewer characters than asked for, so the loop keeps reading until
            // the full length has arrived.
            read += in.read(body, read, length - read);
        }
        return new String(body);
    }

    public static LoopbackTokenEndpoint serveOnce(int status, String json) throws IOException {
        return new LoopbackTokenEndpoint(status, json);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
