/*
 * Calls the wrapped compose view's c() when it leaves the window, unless some ancestor marks
 * itself as a pooling container. The ancestors are reached by generating parents upward from the
 * view's direct parent. A container is an ancestor View whose IS_CONTAINER_KEY tag holds Boolean
 * true. Attaching does nothing.
 */
package haas;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.AbstractComposeView;

import java.util.Iterator;

public final class ComposeViewDetachListener implements View.OnAttachStateChangeListener {
   public final AbstractComposeView composeView;

   public ComposeViewDetachListener(AbstractComposeView composeView) {
      this.composeView = composeView;
   }

   @Override
   public final void onViewAttachedToWindow(View v) {
   }

   @Override
   public final void onViewDetachedFromWindow(View v) {
      int holderKey = PoolingContainerTags.HOLDER_KEY;
      AbstractComposeView composeView = this.composeView;
      ViewParent parent = composeView.getParent();
      Iterator iterator = Sequences.generate(ParentStep.INSTANCE, parent).iterator();
      boolean inPoolingContainer;
      // Walk up the ancestors and stop at the first one tagged as a pooling container.
      while (true) {
         boolean hasNext = iterator.hasNext();
         // The flag is reset on each pass, so running out of ancestors leaves it false.
         inPoolingContainer = false;
         if (!hasNext) {
            break;
         }
         ViewParent ancestor = (ViewParent) iterator.next();
         // Parents that aren't Views carry no tags and are skipped, but the walk still goes on
         // above them.
         if (!(ancestor instanceof View)) {
            continue;
         }
         View ancestorView = (View) ancestor;
         Checks.checkNotNullArg("<this>", ancestorView);
         Object tag = ancestorView.getTag(PoolingContainerTags.IS_CONTAINER_KEY);
         Boolean flag;
         // A missing tag or a tag that isn't a Boolean counts the same as false.
         if (tag instanceof Boolean) {
            flag = (Boolean) tag;
         } else {
            flag = null;
         }
         if (flag != null) {
            inPoolingContainer = flag;
         }
         if (inPoolingContainer) {
            inPoolingContainer = true;
            break;
         }
      }
      // Views under a pooling container skip c() here.
      if (!inPoolingContainer) {
         composeView.c();
      }

   }
}
