/*
 * Dialog click handler that hands the clicked item's position to LevelActivity.selectLevel and
 * then dismisses the activity's level dialog.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.LevelActivity;

public final class LevelDialogClickListener implements DialogInterface.OnClickListener {

   public final LevelActivity activity;

   public LevelDialogClickListener(LevelActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      LevelActivity activity = this.activity;
      LevelActivity.selectLevel(activity, which);
      activity.levelDialog.dismiss();
   }
}
