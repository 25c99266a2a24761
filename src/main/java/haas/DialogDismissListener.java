/*
 * Works as both a click listener and a dismiss listener. A click always dismisses the dialog. The
 * dismiss, by whatever route it comes, clears the checker's flag when a checker was given.
 */
package haas;

import android.content.DialogInterface;

/**
 * Without a checker, a button that closes its dialog; with one, clears the checker's shown flag
 * when the update dialog goes away so a later check may show it again.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final VersionChecker checker;

    public DialogDismissListener() {
        this(null);
    }

    public DialogDismissListener(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The no-argument constructor leaves checker null, so a dismiss then changes nothing.
        if (checker != null) {
            checker.dialogShown = false;
        }
    }
}
