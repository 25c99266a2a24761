/*
 * Cancels a NetworkTestProcess run on its worker thread. It marks each task as stopped and
 * releases its resources, clears the task list, and interrupts the executor with shutdownNow. It
 * then hands off to CancelFinishRunnable on the main handler.
 */
package jp.co.lorrara.networkreachability.process;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import jp.co.lorrara.networkreachability.task.BaseTask;

public final class CancelTasksRunnable implements Runnable {
  public final NetworkTestProcess manager;

  public CancelTasksRunnable(NetworkTestProcess manager, boolean isForceStop) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    //Release resources and stop tasks
    for (BaseTask task : (ArrayList<BaseTask>) manager.tasks) {
      // Tasks already marked stopped are skipped, so releaseResource is not called for them again.
      if (!task.stopped) {
        task.stopped = true;
        task.releaseResource();
      }
    }
    manager.tasks.clear();

    //Stop Executor
    ExecutorService executor = manager.executor;
    if (executor != null) {
      executor.shutdownNow();
    }

    manager.handler.post(new CancelFinishRunnable(this));
  }
}
