/*
 * Holds mutable tracking state for one tracked item: current and previous bounds, state flags,
 * timestamps, an accumulated duration and several rates, with -1 as the starting value of the
 * rates and of the top and bottom extremes. Only finish changes state itself; every other field is
 * read and written directly by callers.
 */
package haas;

import android.graphics.Rect;

import java.util.HashMap;

public final class GestureTracker {
    public Rect bounds;
    public Rect previousBounds;
    public boolean isVisible = false;
    public boolean isInProgress = false;
    public boolean isPaused = false;
    public String label = "";
    public long startTime = 0;
    public long lastTime = 0;
    public long pausedTime = 0;
    public int totalDuration = 0;
    public int areaRate = -1;
    public final HashMap values = new HashMap();
    public int minTop = -1;
    public int maxBottom = -1;
    public int viewRate = -1;
    public boolean noStartTime = false;
    public boolean noEndTime = false;
    public boolean noViewableTime = false;
    public boolean noViewRate = false;

    // Adds the open viewable stretch (from pausedTime) to the total and records time as the last time
    public final void finish(long time) {
        if (this.isInProgress) {
            long pausedTime = this.pausedTime;
            if (pausedTime != 0) {
                // Example: pausedTime 1000, time 1500 and totalDuration 200 give 700; the long sum
                // is truncated to int. Clearing pausedTime keeps a second call from adding the
                // same stretch again.
                this.totalDuration = (int) ((time - pausedTime) + this.totalDuration);
                this.pausedTime = 0L;
                this.isPaused = false;
            }
            // lastTime is updated even when no stretch was open; nothing at all happens when
            // isInProgress is false.
            this.lastTime = time;
        }
    }
}
