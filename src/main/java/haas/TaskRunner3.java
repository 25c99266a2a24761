/*
 * Runnable whose kind, fixed at construction, selects one job on a single target object. The jobs
 * are: enabling a View; storing TRUE through a Pl's d field; draining tasks from an Hj0; running a
 * wrapped Runnable at default thread priority; or taking a MeasurementManager2 through its startup
 * steps. The second constructor always selects the startup job.
 */
package haas;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.logging.Level;

public final class TaskRunner3 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaskRunner3(MeasurementManager2 manager, cf token) {
        this.kind = 4;
        this.target = manager;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 3 falls to default, which casts the target to
        // MeasurementManager2; a target of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((View) this.target).setEnabled(true);
                break;
            case 1:
                ((Pl) this.target).d.set(Boolean.TRUE);
                break;
            // Loops until no task is left. It exits only by return or by a thrown error, so it
            // never falls through into case 3.
            case 2: {
                while (true) {
                    Hj0 hj0 = (Hj0) this.target;
                    yj0 task;
                    // Only taking the next task holds the hj0 lock; the task runs after the lock
                    // is released.
                    synchronized (hj0) {
                        task = hj0.c();
                    }
                    if (task == null) {
                        return;
                    }
                    Gj0 queue = task.c;
                    RH.c(queue);
                    boolean loggable = Hj0.j.isLoggable(Level.FINE);
                    long nanoTime;
                    // nanoTime stays -1 when FINE logging is off, and it is read only under the
                    // same loggable check.
                    if (loggable) {
                        Hj0.b owner = queue.a.a;
                        nanoTime = System.nanoTime();
                        Ej0.a(task, queue, "starting");
                    } else {
                        nanoTime = -1;
                    }
                    try {
                        Hj0.a(hj0, task);
                    } catch (Throwable th) {
                        // On failure this runner is passed to hj0.a.a before the error is
                        // rethrown. The inner catch receives that rethrow, or anything a.a throws,
                        // logs the elapsed time when logging is enabled, and propagates, which
                        // ends the loop.
                        try {
                            hj0.a.a(this);
                            throw th;
                        } catch (Throwable th2) {
                            if (loggable) {
                                Hj0.b owner = queue.a.a;
                                Ej0.a(task, queue, "failed a run in " + Ej0.b(System.nanoTime() - nanoTime));
                            }
                            throw th2;
                        }
                    }
                    eo0 done = eo0.a;
                    if (loggable) {
                        Hj0.b owner = queue.a.a;
                        Ej0.a(task, queue, "finished run in " + Ej0.b(System.nanoTime() - nanoTime));
                    }
                }
            }
            case 3:
                // Priority 0 is Process.THREAD_PRIORITY_DEFAULT; the wrapped Runnable then runs on
                // this same thread.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                break;
            default: {
                MeasurementManager2 manager = (MeasurementManager2) this.target;
                // Components are built in a fixed order, and each one has v() called before it is
                // stored in its field. The store in manager.c exists before the later steps use
                // it.
                manager.l().q();
                manager.k = new HG0(manager);
                yA0 newStore = new yA0(manager);
                newStore.v();
                manager.c = newStore;
                fA0 component = manager.R();
                EventHost eventHost = manager.eventHost;
                h10.j(eventHost);
                component.j = eventHost;
                PK0 pk0 = new PK0(manager);
                pk0.v();
                manager.i = pk0;
                uO0 uo0 = new uO0(manager);
                uo0.v();
                manager.f = uo0;
                KJ0 kj0 = new KJ0(manager);
                kj0.v();
                manager.h = kj0;
                oL0 ol0 = new oL0(manager);
                ol0.v();
                manager.e = ol0;
                manager.d = new sG0(manager);
                if (manager.I != manager.J) {
                    SF0 k = manager.k();
                    Integer left = manager.I;
                    Integer right = manager.J;
                    k.l.c("Not all upload components initialized", left, right);
                }
                manager.m = true;
                manager.l().q();
                MeasurementManager2.v(manager.c);
                manager.c.t0();
                MeasurementManager2.v(manager.c);
                yA0 store = manager.c;
                store.q();
                store.u();
                // Stale rows are pruned only when store.Y() holds and the KB0.f0 setting is
                // nonzero.
                if (store.Y()) {
                    fF0<Long> staleAge = KB0.f0;
                    if (staleAge.a(null).longValue() != 0) {
                        SQLiteDatabase database = store.x();
                        ((ServiceRegistry) store.appContext).n.getClass();
                        // abs() removes rows too far from now in either direction. With a limit of
                        // 86,400,000 and now at 100,000,000, rows with timestamps below 13,600,000
                        // or above 186,400,000 are deleted.
                        int deleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(staleAge.a(null))});
                        if (deleted > 0) {
                            store.k().K.b("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(deleted));
                        }
                    }
                }
                // A stored value of zero is replaced with the current time; a nonzero value is
                // kept.
                if (manager.i.m.a() == 0) {
                    BG0 bg0 = manager.i.m;
                    ((Uw0) manager.a()).getClass();
                    bg0.b(System.currentTimeMillis());
                }
                manager.F();
                break;
            }
        }
    }
}
