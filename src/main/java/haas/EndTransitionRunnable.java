/*
 * Finishes the pending view transition of viewToAnimate in its container, then passes this$0 to c
 * on the object reached through its c_3 and a_4 fields; both references are null-checked first.
 */
package haas;

import android.view.View;
import android.view.ViewGroup;

public final class EndTransitionRunnable implements Runnable {
  public final ViewGroup container;
  public final androidx.fragment.app.b.a this$0;
  public final View viewToAnimate;

  public EndTransitionRunnable(ViewGroup viewGroup, View view, androidx.fragment.app.b.a aVar) {
    this.container = viewGroup;
    this.viewToAnimate = view;
    this.this$0 = aVar;
  }

  @Override
  public final void run() {
    ViewGroup container = this.container;
    Checks.checkNotNullParameter("$container", container);
    androidx.fragment.app.b.a aVar = this.this$0;
    Checks.checkNotNullParameter("this$0", aVar);
    container.endViewTransition(this.viewToAnimate);
    aVar.c_3.a_4.c(aVar);
  }
}
