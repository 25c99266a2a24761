/*
 * Filters clicks by elapsed time and passes each accepted click down a chain of overridable
 * methods that ends in an empty handleClick.
 */
package haas;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click following the previous one within a second, so a double tap
 * runs the action once. Subclasses override one of the click methods below; each hands on to the
 * next, so the one overridden is the one that runs.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 1000L;

    private final long minClickInterval;
    /**
     * Zero until the first accepted click, which is why onClick always lets the very first click
     * through.
     */
    private long lastClickTime;

    public BaseClickListener() {
        this(MIN_CLICK_INTERVAL_MS);
    }

    /** Drops a click that follows the previous one within minClickInterval ms instead. */
    public BaseClickListener(long minClickInterval) {
        this.minClickInterval = minClickInterval;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so adjusting the device
        // clock cannot block or release a click.
        long now = SystemClock.elapsedRealtime();
        // With the default 1000 ms, a click at 1500 ms after one at 1000 ms is dropped (500 <
        // 1000), and one at 2000 ms passes; a dropped click does not move lastClickTime.
        if (lastClickTime != 0L && now - lastClickTime < minClickInterval) {
            return;
        }
        lastClickTime = now;
        onClicked(view);
    }

    public void onClicked(View view) {
        onSingleClick(view);
    }

    public void onSingleClick(View view) {
        onClickSafe(view);
    }

    public void onClickSafe(View view) {
        onViewClicked(view);
    }

    public void onViewClicked(View view) {
        handleClick(view);
    }

    public void handleClick(View view) {
    }
}
