/*
 * Decrements the owner's counter s on dispose. When s reaches zero, it clears two view entries
 * through Vq0 and removes the owner's attach-state listener t from the view.
 */
package haas;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewDisposable implements ts {
   
   public final ft0 owner;

   public final View view;

   public ViewDisposable(ft0 owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void dispose() {
      ft0 currentOwner = this.owner;
      int remaining = currentOwner.s - 1;
      currentOwner.s = remaining;
      // Only the dispose that brings s to zero cleans up; for example, with s at 2 the first
      // dispose leaves 1 and does nothing else.
      if (remaining == 0) {
         WeakHashMap<View, Cr0> animatorMap = Vq0.a_4;
         Vq0.d.u(this.view, null);
         Vq0.q(this.view, null);
         this.view.removeOnAttachStateChangeListener(currentOwner.t);
      }

   }
}
