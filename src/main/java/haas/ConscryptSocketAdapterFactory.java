/*
 * Recognises SSL sockets whose class is in the Play services Conscrypt package. For those sockets,
 * it builds an adapter around the first class in the socket's hierarchy whose simple name is
 * OpenSSLSocketImpl.
 */
package haas;

import javax.net.ssl.SSLSocket;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory.Factory {
    @Override
    public final boolean isSupported(SSLSocket sSLSocket) {
        return StringHelpers.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public final SocketDelegate buildDelegate(SSLSocket sSLSocket) {
        Class superclass;
        Class<?> cls = sSLSocket.getClass();
        Class<?> cls2 = cls;
        // The walk tests the socket's own class first, then each superclass. If none matches
        // before the top, it throws an AssertionError naming the socket type.
        do {
            String simpleName = cls2.getSimpleName();
            if (simpleName.equals("OpenSSLSocketImpl")) {
                return new ConscryptSocketAdapter(cls2);
            }
            superclass = cls2.getSuperclass();
            cls2 = superclass;
        } while (superclass != null);
        throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + cls);
    }
}
