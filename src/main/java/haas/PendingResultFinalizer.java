/*
 * When garbage-collected, passes the value zaj extracts from the held BasePendingResult to zal,
 * then runs the superclass finalizer.
 */
package haas;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultFinalizer {
   
   public final BasePendingResult result;

   public PendingResultFinalizer(BasePendingResult result) {
      this.result = result;
   }

   @Override
   public final void finalize() throws Throwable {
      BasePendingResult.zal(BasePendingResult.zaj(this.result));
      super.finalize();
   }
}
