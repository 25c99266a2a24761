/*
 * When onInvalidated is called for its tables, it runs the owning TrackingLiveData's
 * notifyRunnable on the main thread. It runs the runnable at once if the call is already on the
 * main thread, and otherwise posts it through the TaskScheduler singleton.
 */
package haas;

import android.os.Looper;

import java.util.Set;

public final class TableObserver extends TableTracker.Observer {
  public final TrackingLiveData<Object> owner;

  public TableObserver(String[] tables, TrackingLiveData<Object> owner) {
    super(tables);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(Set<String> set) {
    // A null table set fails this parameter check before anything runs.
    NullChecks.checkParameter("tables", set);
    TaskScheduler h = TaskScheduler.getInstance();
    NotifyRunnable u = owner.notifyRunnable;
    h.delegate.getClass();
    boolean toplevel =
      Looper.getMainLooper().getThread() == Thread.currentThread();
    if (toplevel) {
      u.run();
    } else {
      h.postToMainThread(u);
    }
  }
}
