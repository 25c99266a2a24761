/*
 * Hides the user report edit screen's keyboard when a finger first touches its map, and leaves the
 * touch unconsumed.
 */
package haas;

import android.view.MotionEvent;
import android.view.View;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;

/** A touch on the user report edit screen's pin map closes the keyboard; the touch goes on to the map. */
public final class ReportMapTouchListener implements View.OnTouchListener {
    public final UserReportEditActivity activity;

    public ReportMapTouchListener(UserReportEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN counts, so a drag or pinch hides the keyboard once, at its first finger
        // down, not on every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
        // Returning false leaves the event unconsumed, so the map still pans and zooms.
        return false;
    }
}
