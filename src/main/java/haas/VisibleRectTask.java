/*
 * Packs the arguments of one ViewVisibilityLogger.computeVisibleRect call into a Runnable, so the
 * caller can post it and then block on the latch until both rectangles are filled.
 */
package haas;

import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.CountDownLatch;

/**
 * Measures one view on the main thread for ViewVisibilityLogger.logViewTree, which waits on the
 * latch: fullBounds gets the view's window bounds, visible its visible part.
 */
public final class VisibleRectTask implements Runnable {
    public final ViewVisibilityLogger logger;
    public final View view;
    public final Rect fullBounds;
    public final Rect visible;
    public final CountDownLatch latch;

    public VisibleRectTask(final ViewVisibilityLogger logger, final View view, final Rect fullBounds, final Rect visible, final CountDownLatch latch) {
        this.logger = logger;
        this.view = view;
        this.fullBounds = fullBounds;
        this.visible = visible;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            ViewVisibilityLogger.computeVisibleRect(this.logger, this.view, this.fullBounds, this.visible);
        } finally {
            // The latch is counted down in finally, so a measurement that throws still releases
            // the waiting thread.
            this.latch.countDown();
        }
    }
}
