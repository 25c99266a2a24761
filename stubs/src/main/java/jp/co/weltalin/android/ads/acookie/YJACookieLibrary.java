// Stand-in for the ad SDK's A-cookie library (outside code that no registry serves). The YAS
// sender reads the library's value to send it as a header; this stand-in has no ad server to get a
// cookie from, so it holds none and the header is left out.
package jp.co.weltalin.android.ads.acookie;

public final class YJACookieLibrary {
    /** Touched by callers to find out whether the library is present. */
    public static int a;

    /** The A cookie, or null while none has been issued. */
    public static String getValue() {
        return null;
    }
}
