/*
 * Builds three ways to run work from one ExecutorService. The first is the Vc0 wrapper around it,
 * the second a coroutine dispatcher built on that same wrapper, and the third a main-thread
 * executor that posts through a Handler bound to the main Looper. The Cj0 accessors a, b and c
 * return these fixed instances, created once in the constructor.
 */
package haas;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class DispatcherHolder implements Cj0 {
   public final Vc0 executor;
   public final CoroutineDispatcher dispatcher;
   public final Handler mainHandler;
   public final MainThreadExecutor mainExecutor;

   public DispatcherHolder(ExecutorService origin) {
      this.executor = new Vc0(origin);
      this.dispatcher = ExecutorsKt.from(this.executor);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.mainExecutor = new MainThreadExecutor(this);
   }

   @Override
   public CoroutineDispatcher a() {
      return this.dispatcher;
   }

   @Override
   public MainThreadExecutor b() {
      return this.mainExecutor;
   }

   @Override
   public Vc0 c() {
      return this.executor;
   }
}
