/*
 * Runs each command on the main thread by posting it to the main-Looper Handler of the owning
 * DispatcherHolder.
 */
package haas;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
   
   public final DispatcherHolder dispatcherHolder;

   public MainThreadExecutor(DispatcherHolder dispatcherHolder) {
      this.dispatcherHolder = dispatcherHolder;
   }

   @Override
   public void execute(Runnable command) {
      this.dispatcherHolder.mainHandler.post(command);
   }
}
