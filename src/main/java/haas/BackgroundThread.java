/*
 * Wraps a Runnable as a Thread; starting the thread is left to the caller.
 */
package haas;

/** The thread of Kotlin's thread { } block: a plain thread that runs the block. */
public final class BackgroundThread extends Thread {
    public BackgroundThread(Runnable block) {
        super(block);
    }
}
