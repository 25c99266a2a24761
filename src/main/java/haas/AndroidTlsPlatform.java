/*
 * Supplies Android TLS behaviour for an OkHttp-style platform layer on SDK 29 and above. The
 * constructor builds an ordered list of socket adapters and keeps only those that report
 * themselves supported. Protocol selection and TLS extension setup both pass the socket to the
 * first adapter in that list whose matchesSocket accepts it. When no adapter matches, selection
 * returns null and setup does nothing. Certificate chain cleaning prefers the platform trust
 * manager extensions and falls back to a trust-root index, and cleartext checks go to the system
 * network security policy.
 */
package haas;


import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;
import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidTlsPlatform extends Platform {
    /**
     * True only when running on Android at SDK level 29 or higher; evaluated once when the class
     * loads.
     */
    public static final boolean isSupported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList providers;

    public AndroidTlsPlatform() {
        // Below SDK 29 the first slot is null and filterNotNull drops it, so the order is fixed:
        // the API 29 adapter, then the default, Conscrypt and protocol delegating providers.
        final ArrayList candidates = ArrayExtensions.filterNotNull(new SocketAdapter[]{
                Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new Android29SocketAdapter() : null,
                new DelegatingSocketProvider(SocketAdapterFactories.DEFAULT),
                new DelegatingSocketProvider(ConscryptFactories.FACTORY),
                new DelegatingSocketProvider(ProtocolSocketAdapter.FACTORY)});
        // Only adapters whose isSupported is true are kept, and list order decides which adapter
        // wins when several match the same socket.
        final ArrayList supported = new ArrayList<>();
        for (Object candidate : candidates) {
            if (((SocketAdapter) candidate).isSupported()) {
                supported.add(candidate);
            }
        }
        this.providers = supported;
    }

    @Override
    public final String getSelectedProtocol(final SSLSocket sslSocket) {
        // A linear scan for the first adapter that accepts the socket; an empty list or no match
        // leaves match null, so the method returns null.
        final Iterator iterator = this.providers.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!((SocketAdapter) match).matchesSocket(sslSocket));
        final SocketAdapter socketAdapter = (SocketAdapter) match;
        return socketAdapter != null ? socketAdapter.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public final CertificateChainCleaner buildCertificateChainCleaner(final X509TrustManager x509TrustManager) {
        CertificateChainCleaner chainCleaner = null;
        X509TrustManagerExtensions extensions = null;
        // The extensions constructor can reject the trust manager with IllegalArgumentException.
        // That is swallowed, and the method falls back to a BasicChainCleaner built from the trust
        // manager's root index.
        try {
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        }
        catch (final IllegalArgumentException ex) {
        }
        if (extensions != null) {
            chainCleaner = new AndroidChainCleaner(x509TrustManager, extensions);
        }
        return chainCleaner == null ? new BasicChainCleaner(buildTrustRootIndex(x509TrustManager)) : chainCleaner;
    }

    @Override
    public final void configureTlsExtensions(final SSLSocket sslSocket, final String s, final List<? extends Protocol> list) {
        Intrinsics.checkNotNullParameter("protocols", (Object)list);
        // This is the same first-match scan as getSelectedProtocol; with no matching adapter the
        // socket is left unconfigured and no error is raised.
        final Iterator iterator = this.providers.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!((SocketAdapter) match).matchesSocket(sslSocket));
        final SocketAdapter socketAdapter = (SocketAdapter) match;
        if (socketAdapter != null) {
            socketAdapter.configureTlsExtensions(sslSocket, s, list);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public final boolean isCleartextTrafficPermitted(final String s) {
        // A null hostname fails this check before the system NetworkSecurityPolicy is asked about
        // that host.
        Intrinsics.checkNotNullParameter("hostname", (Object)s);
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(s);
    }
}
