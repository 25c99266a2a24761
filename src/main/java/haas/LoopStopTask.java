/*
 * A Runnable that, when run, stops the helper's sound using the context the helper itself holds.
 */
package haas;

/** Stops EmergencySoundHelper's looping sound when its time is up (posted by play). */
public final class LoopStopTask implements Runnable {
    public final EmergencySoundHelper helper;

    public LoopStopTask(EmergencySoundHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.stop(helper.context);
    }
}
