/*
 * Final step of cancellation, run on the process's main-thread handler: it quits the worker
 * thread, then reports the token to the callback, and nulling the callback afterwards means it
 * reports at most once.
 */
package jp.co.lorrara.networkreachability.process;

public final class CancelFinishRunnable implements Runnable {
  public final CancelTasksRunnable cancel;

  public CancelFinishRunnable(CancelTasksRunnable cancelTasksRunnable) {
    cancel = cancelTasksRunnable;
  }

  @Override
  public final void run() {
    this.cancel.manager.worker.quit();
    if (this.cancel.manager.callback != null) {
      this.cancel.manager.callback.onResult(this.cancel.manager.token);
    }
    this.cancel.manager.callback = null;
  }
}
