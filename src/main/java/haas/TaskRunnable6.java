/*
 * A single Runnable that picks one of six tasks by kind, with first and second cast to that task's
 * two inputs. It can hand a value to an OptionalValueProvider once, settle or chain a
 * ConstraintTrackingWorker's future, run a fragment operation, enqueue onto a serial queue, emit a
 * relay value, or cancel a future. An input of the wrong type for its kind throws
 * ClassCastException.
 */
package haas;

import android.util.Log;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class TaskRunnable6 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable6(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                OptionalValueProvider this$0 = (OptionalValueProvider) this.first;
                ValueProvider value = (ValueProvider) this.second;
                Object obj = this$0.delegate;
                // provide may run only once: any delegate other than EMPTY_PROVIDER means a value
                // was already given.
                if (obj != OptionalValueProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandlers.Handler handler;
                // Taking the handler and setting the delegate in one locked step keeps another
                // thread from seeing one change without the other.
                synchronized (this$0) {
                    handler = this$0.handler;
                    this$0.handler = null;
                    this$0.delegate = value;
                }
                // The handler runs after the lock is released.
                handler.handle(value);
                return;
            case 1:
                ConstraintTrackingWorker this$02 = (ConstraintTrackingWorker) this.first;
                PendingFuture foregroundInfo = (PendingFuture) this.second;
                // Holds the monitor of field b. If flag c is set, d is completed with a new
                // androidx.work.c.a.b(); otherwise d follows foregroundInfo.
                synchronized (this$02.b) {
                    if (this$02.c) {
                        SettableResultFuture<androidx.work.c.a> future = this$02.d;
                        Intrinsics.checkNotNullExpressionValue("future", future);
                        int i4 = ConstraintTrackingLogTag.marker;
                        future.set(new androidx.work.c.a.b());
                        return;
                    }
                    this$02.d.setFuture(foregroundInfo);
                    Unit unit = Unit.INSTANCE;
                    return;
                }
            case 2:
                androidx.fragment.app.o.c operation = (androidx.fragment.app.o.c) this.first;
                Intrinsics.checkNotNullParameter("$operation", operation);
                androidx.fragment.app.b.g this$03 = (androidx.fragment.app.b.g) this.second;
                Intrinsics.checkNotNullParameter("this$0", this$03);
                // Only calls toString when verbose logging is on, and the string is discarded.
                if (Log.isLoggable("FragmentManager", 2)) {
                    operation.toString();
                }
                operation.c(this$03);
                return;
            case 3:
                SerialExecutorQueue this$04 = (SerialExecutorQueue) this.first;
                Intrinsics.checkNotNullParameter("this$0", this$04);
                Runnable runnable = (Runnable) this.second;
                // offer returns false when the queue refuses the task, which becomes an exception.
                // Success schedules the next task.
                if (this$04.tasks.offer(runnable)) {
                    this$04.scheduleNext();
                    return;
                }
                throw new IllegalStateException("cannot enqueue any more runnables");
            case 4:
                StateRelay this$05 = (StateRelay) this.first;
                Intrinsics.checkNotNullParameter("this$0", this$05);
                RelayValue value2 = (RelayValue) this.second;
                this$05.emitter.emit(value2, 3);
                return;
            // Reached by any kind other than 0 to 4. Cancels future2 with interruption only when
            // the wrapped work's future holds a Cancellation; otherwise it does nothing.
            default:
                WorkWrapper this$06 = (WorkWrapper) this.first;
                SettableResultFuture future2 = (SettableResultFuture) this.second;
                if (this$06.future.value instanceof AbstractResultFuture.Cancellation) {
                    future2.cancel(true);
                    return;
                }
                return;
        }
    }
}
