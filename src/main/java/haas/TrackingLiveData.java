/*
 * An observable bound to a database query and a set of tables. It holds the query Callable, a
 * TableObserver for those tables, and refresh and notify runnables that each receive this
 * instance. On becoming active it joins the container's observer set and runs refreshRunnable on
 * the database's transaction or query executor; on becoming inactive it leaves the set. The
 * TableObserver runs notifyRunnable on the main thread when its tables are invalidated.
 */
package haas;

import android.annotation.SuppressLint;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("RestrictedApi")
public final class TrackingLiveData<T> extends Observable2<T> {
  public final Database database;
  public final SessionContainer container;
  public final boolean inTransaction;
  public final Callable<T> callable;
  public final TableObserver tableObserver;
  public final AtomicBoolean computeFlag;
  public final AtomicBoolean invalidFlag;
  public final AtomicBoolean registeredFlag;
  public final RefreshRunnable refreshRunnable;
  public final NotifyRunnable notifyRunnable;

  public TrackingLiveData(Database db, SessionContainer container2,
    boolean transaction, Callable<T> c, String[] tables
  ) {
    super();
    // Only the container is null-checked; the database, callable and tables are stored as given.
    NullChecks.checkParameter("container", container2);
    database = db;
    container = container2;
    inTransaction = transaction;
    callable = c;
    tableObserver = new TableObserver(tables, (TrackingLiveData<Object>) this);
    // The flags start with compute true and invalid and registered false.
    computeFlag = new AtomicBoolean(true);
    invalidFlag = new AtomicBoolean(false);
    registeredFlag = new AtomicBoolean(false);
    refreshRunnable = new RefreshRunnable(this, 2);
    notifyRunnable = new NotifyRunnable(this, 4);
  }

  @Override
  public void onActive() {
    container.getClass();
    ((Set) container.observers).add(this);
    // The executor is picked by the inTransaction flag, which is fixed at construction.
    Executor executor = inTransaction
      ? database.getTransactionExecutor()
      : database.getQueryExecutor();
    executor.execute(refreshRunnable);
  }

  @Override
  public void onInactive() {
    container.getClass();
    ((Set) container.observers).remove(this);
  }
}
