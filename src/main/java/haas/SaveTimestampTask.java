/*
 * Passes the current wall-clock time and the value of store.c.get().a() to h on the store's MD,
 * then returns null.
 */
package haas;

import java.util.concurrent.Callable;

public final class SaveTimestampTask implements Callable {
   
   public final gp store;

   public SaveTimestampTask(gp store) {
      this.store = store;
   }

   @Override
   public Object call() {
      gp timestampStore = this.store;
      
      // Locks on the gp instance so this write is serialized with other code synchronizing on the
      // same store.
      synchronized(timestampStore) {
         ((MD) timestampStore.a.get()).h(System.currentTimeMillis(), timestampStore.c.get().a());
      }

      return null;
   }
}
