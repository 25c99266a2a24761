/*
 * Spinner adapter that exposes the theme for its drop-down views and can refresh its items.
 */
package haas;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
    Resources.Theme getDropDownViewTheme();

    void refreshItems();
}
