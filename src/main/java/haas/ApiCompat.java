/*
 * Static one-line wrappers around Android 10 (API level 29) APIs: blend-mode color filters,
 * RenderNode translation, pivot and outline, disabling force dark on a view, and enabling TLS
 * session tickets on an SSL socket. Callers must check the SDK version before calling any of them,
 * since these APIs are absent on older releases.
 */
package haas;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Outline;
import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;
import android.view.View;

import javax.net.ssl.SSLSocket;

public final class ApiCompat {
    public static BlendModeColorFilter createBlendModeColorFilter(int i, BlendMode blendModes) {
        return new BlendModeColorFilter(i, blendModes);
    }

    public static void resetTranslationX(RenderNode rn) {
        rn.setTranslationX(0.0f);
    }

    public static void setPivotY(RenderNode rn, float p) {
        rn.setPivotY(p);
    }

    public static void setOutline(RenderNode rn, Outline outline) {
        rn.setOutline(outline);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
