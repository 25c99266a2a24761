/*
 * Queued last on the executor, after every task; it ends the run through stop(true).
 */
package jp.co.lorrara.networkreachability.process;

public final class ForceStopRunnable implements Runnable {
  public final NetworkTestProcess manager;

  public ForceStopRunnable(NetworkTestProcess manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    manager.stop(true);
  }
}
