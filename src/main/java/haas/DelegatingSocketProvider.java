/*
 * TLS socket adapter that hands its work to a delegate created on first use. The factory decides
 * which sockets match and builds the real adapter the first time a matching socket needs a
 * protocol or extension setup. That adapter is then cached and reused for later sockets. Calls
 * that find no delegate do nothing or return null.
 */
package haas;


import okhttp3.internal.platform.android.SocketAdapter;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DelegatingSocketProvider implements SocketAdapter {
    public final SocketAdapterFactory socketAdapterFactory;
    public SocketAdapter delegate;

    public DelegatingSocketProvider(SocketAdapterFactory factory) {
        this.socketAdapterFactory = factory;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        SSLSocket socket = sslSocket;
        return this.socketAdapterFactory.matches(socket);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String protocol;
        SSLSocket socket = sslSocket;
        SocketAdapter foundDelegate = findDelegate(socket);
        if (foundDelegate != null) {
            protocol = foundDelegate.getSelectedProtocol(socket);
        } else {
            protocol = null;
        }
        return protocol;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol> list) {
        SocketAdapter foundDelegate;
        SSLSocket socket = sslSocket;
        String host = hostname;
        Intrinsics.checkNotNullParameter("protocols", list);
        foundDelegate = findDelegate(socket);
        if (foundDelegate != null) {
            foundDelegate.configureTlsExtensions(socket, host, list);
        }
    }

    /**
     * Synchronized, so concurrent callers build at most one delegate. Once set, the cached
     * delegate is returned for every later socket without asking the factory again.
     */
    public final synchronized SocketAdapter findDelegate(SSLSocket sslSocket) {
        if (this.delegate == null && this.socketAdapterFactory.matches(sslSocket)) {
            this.delegate = this.socketAdapterFactory.createAdapter(sslSocket);
        }
        return this.delegate;
    }

    public interface SocketAdapterFactory {
        boolean matches(SSLSocket sslSocket);

        SocketAdapter createAdapter(SSLSocket sslSocket);
    }
}
