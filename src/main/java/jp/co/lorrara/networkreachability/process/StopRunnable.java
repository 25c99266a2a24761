/*
 * Posted 60 seconds after startTasks; it calls stop(false) unless an earlier stop removed it.
 */
package jp.co.lorrara.networkreachability.process;

public final class StopRunnable implements Runnable {
  public final NetworkTestProcess manager;

  public StopRunnable(NetworkTestProcess manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    manager.stop(false);
  }
}
