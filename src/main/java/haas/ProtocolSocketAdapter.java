/*
 * TLS socket adapter for BouncyCastle JSSE sockets that reads the negotiated ALPN protocol and can
 * set the offered ones. FACTORY's matchesSocket triggers the BouncyCastle availability check and
 * returns false, and its create yields a new adapter. configureTlsExtensions writes ALPN names
 * only when matchesSocket accepts the socket. getSelectedProtocol needs a BCSSLSocket, since it
 * casts without a check.
 */
package haas;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class ProtocolSocketAdapter implements TlsSocketAdapter {
    public static final DeferredAdapter.Factory FACTORY;

    static {
        FACTORY = new DeferredAdapter.Factory() {
            @Override
            public final boolean matchesSocket(SSLSocket socket) {
                boolean supported = BouncyCastleSupport.isSupported;
                BouncyCastleSupport.Companion.isAvailable();
                return false;
            }

            @Override
            public final TlsSocketAdapter create(SSLSocket socket) {
                return new ProtocolSocketAdapter();
            }
        };
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return false;
    }

    @Override
    public final boolean isSupported() {
        boolean supported = BouncyCastleSupport.isSupported;
        // Reports the flag kept by BouncyCastleSupport.
        return BouncyCastleSupport.isSupported;
    }

    @Override
    public final String getSelectedProtocol(final SSLSocket socket) {
        String selectedProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        // Both null and empty mean that no protocol was negotiated, and both are reported as null.
        boolean isBlank = selectedProtocol == null || NullChecks.areEqual(selectedProtocol, "");
        if (isBlank) {
            return null;
        }
        return selectedProtocol;
    }

    @Override
    public final void configureTlsExtensions(final SSLSocket socket, final String hostname, final List<? extends HttpProtocol> protocols) {
        NullChecks.requireParam("protocols", protocols);
        if (matchesSocket(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcSocket.getParameters();

            PlatformSupport platform = PlatformSupport.current;
            // PlatformSupport turns the protocol objects into their ALPN names, which are handed
            // over as a String array.
            List protocolNames = PlatformSupport.Companion.alpnProtocolNames(protocols);
            parameters.setApplicationProtocols((String[]) protocolNames.toArray(new String[0]));

            // Written back so that the socket uses the updated protocol list.
            bcSocket.setParameters(parameters);
        }
    }

}
