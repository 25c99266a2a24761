/*
 * Maps a tap on the area list to an adapter item and hands both the item and its adapter index to
 * the screen's presenter.
 */
package haas;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/** A tap on a row of the area list: the row's area goes to the screen's presenter. */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AreaSettingsActivity activity;

    public ListItemClickListener(AreaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header view (the current-location rows) counts as a position of its own.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        // e.g. with one header, list position 3 is adapter item 2, and a tap on the header itself
        // gives -1 and is ignored.
        if (index < 0) {
            return;
        }
        activity.presenter.onAreaClicked(activity.areaAdapter.getItem(index), index);
    }
}
