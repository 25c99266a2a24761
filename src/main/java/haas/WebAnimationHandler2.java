/*
 * The target is an untyped Object that is cast according to kind, so each new kind needs its own
 * branch and cast; any other kind value does nothing.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.custom_view.EewCardLayout;

/**
 * A view update run on the main thread, told apart by kind; kind 1 fades in the live seismic
 * monitor of an early warning card (target: EewCardLayout) once its page has loaded.
 */
public final class WebAnimationHandler2 implements Runnable {
    public final Object target;
    public final int kind;

    public WebAnimationHandler2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            EewCardLayout card = (EewCardLayout) this.target;
            // The card may have stopped the monitor (clearWebView) before the page answered.
            if (card.webView.getVisibility() != View.VISIBLE) {
                return;
            }
            // Alpha is set to 0 before the container is made visible, so it first appears fully
            // transparent and then fades to full opacity over 300 ms.
            card.webContainer.setAlpha(0f);
            card.webContainer.setVisibility(View.VISIBLE);
            card.webContainer.animate().alpha(1f).setDuration(300L).start();
        }
    }
}
