/*
 * On each touch-up, decides whether the previous touch was recent, resets the tracker and records
 * this touch as the latest; it never consumes the event.
 */
package haas;

import android.view.MotionEvent;
import android.view.View;

public final class TouchTimingListener implements View.OnTouchListener {
    public final PressTracker pressTracker;

    public TouchTimingListener(PressTracker pressTracker) {
        this.pressTracker = pressTracker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PressTracker pressTracker2 = this.pressTracker;
        pressTracker2.getClass();
        if (motionEvent.getAction() == 1) {
            long currentTimeMillis = System.currentTimeMillis() - pressTracker2.lastTouchTime;
            // Touches more than 300 ms apart clear the flag before the reset.
            boolean z = true;
            // A gap of 250 ms keeps the flag, while 400 ms, or a negative gap after a clock
            // change, clears it.
            if (currentTimeMillis >= 0 && currentTimeMillis <= 300) {
                z = false;
            }
            if (z) {
                pressTracker2.recentTouch = false;
            }
            pressTracker2.resetState();
            pressTracker2.recentTouch = true;
            pressTracker2.lastTouchTime = System.currentTimeMillis();
        }
        // Returning false lets the view handle the event normally.
        return false;
    }
}
