package haas;

import android.content.DialogInterface;

/**
 * Both dialog and which are ignored, so every button behaves the same.
 */
public final class DisasterMapClickListener implements DialogInterface.OnClickListener {
   // Does nothing beyond letting the dialog close.
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
