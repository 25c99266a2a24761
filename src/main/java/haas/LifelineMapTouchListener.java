/*
 * Turns raw touches on the map into presenter calls: a down starts a drag and each move continues
 * it, both with coordinates relative to the view.
 */
package haas;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import jp.co.weltalin.android.emg.view.disaster_map.LifelineDetailActivity;

/**
 * The lifeline detail map's pin: a touch down tells the presenter where the drag starts, each move
 * where the finger is now (the presenter moves the pin within its radius).
 */
public final class LifelineMapTouchListener implements View.OnTouchListener {
    public final LifelineDetailActivity activity;

    public LifelineMapTouchListener(LifelineDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked strips the pointer index, so multi-touch events still match these cases.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.presenter.onPinTouch(event.getX(), event.getY());
                // Consuming the down is what lets the view keep receiving this gesture's move
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                activity.presenter.moveDragOffset(event.getX(), event.getY());
                return true;
            default:
                // Up, cancel and every other action return false and reach the presenter as
                // nothing.
                return false;
        }
    }
}
