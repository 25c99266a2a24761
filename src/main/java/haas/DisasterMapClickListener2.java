/*
 * Dialog button listener that passes the area id it was built with to the map presenter's
 * selectArea; the button index is not checked, so any button using this listener selects the area.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

public final class DisasterMapClickListener2 implements DialogInterface.OnClickListener {
    public final DisasterMapActivity activity;
    public final String areaId;

    public DisasterMapClickListener2(DisasterMapActivity disasterMapActivity, String str) {
        this.activity = disasterMapActivity;
        this.areaId = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.mapPresenter.getPresenter().selectArea(this.areaId);
    }
}
