package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

/**
 * Both dialog and which are ignored, so every button behaves the same.
 */
public final class DisasterMapClickListener implements DialogInterface.OnClickListener {
   // Does nothing beyond letting the dialog close.
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int defaultCode = DisasterMapActivity.DEFAULT_CODE;
   }
}
