/*
 * Only passes the context and the theme resource on to AppCompatDialog.
 */
package haas;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** AppCompat's dialog under the name ThemedDialogFragment gives it. */
public class ThemedDialog extends AppCompatDialog {
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
