/*
 * Click listener whose onClick does nothing, so the clicks it receives have no effect.
 */
package haas;

import android.view.View;

public final class SettingsTutorialClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
