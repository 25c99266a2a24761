package haas;

import android.graphics.Rect;

import java.util.HashMap;

public final class GestureTracker {
    public Rect startBounds;
    public Rect endBounds;
    public boolean started = false;
    public boolean running = false;
    public boolean paused = false;
    public String label = "";
    public long startTime = 0;
    public long resumeTime = 0;
    public long pauseTime = 0;
    public int pausedDuration = 0;
    public int index = -1;
    public final HashMap extras = new HashMap();
    public int firstIndex = -1;
    public int lastIndex = -1;
    public int targetIndex = -1;
    public boolean handled = false;
    public boolean cancelled = false;
    public boolean completed = false;
    public boolean reported = false;

    // Adds the time spent paused to the total and restarts the clock at the given time
    public final void resume(long time) {
        if (this.running) {
            long pauseTime = this.pauseTime;
            if (pauseTime != 0) {
                this.pausedDuration = (int) ((time - pauseTime) + this.pausedDuration);
                this.pauseTime = 0L;
                this.paused = false;
            }
            this.resumeTime = time;
        }
    }
}
