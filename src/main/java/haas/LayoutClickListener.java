/*
 * Forwards a click on any view to the level activity, naming the layout captured at construction
 * rather than the clicked view.
 */
package haas;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

import jp.co.weltalin.android.emg.view.LevelActivity;

public final class LayoutClickListener implements View.OnClickListener {
    public final LevelActivity activity;
    public final LinearLayout layout;

    public LayoutClickListener(LevelActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        Map map = LevelActivity.levelTypeMap;
        // The clicked view argument is ignored.
        activity.onLayoutClicked(layout);
    }
}
