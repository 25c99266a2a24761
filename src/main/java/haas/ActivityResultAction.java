/*
 * When its action runs, launches the stored intent for a result with request code 2 from the
 * stored activity. A null intent makes the action do nothing.
 */
package haas;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultAction extends SafeDialogClickListener {
   public final Object resultReceiver;
   public final Intent intent;

   @Override
   public final void performAction() {
      Intent intent = this.intent;
      if(intent != null) {
         ((Activity) this.resultReceiver).startActivityForResult(intent, 2);
      }
   }

   public ActivityResultAction(Intent intent, Activity listener) {
      this.intent = intent;
      this.resultReceiver = listener;
   }
}
