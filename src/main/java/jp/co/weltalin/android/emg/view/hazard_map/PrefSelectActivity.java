/*
 * Hosts the prefecture list of one region. onCreate reads the serialized Area, titles the screen
 * with its name, reuses a restored AreaListFragment or adds one, and hands it a new
 * HazardSearchAreaPresenter that holds the region.
 */
package jp.co.weltalin.android.emg.view.hazard_map;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.Area;
import haas.AreaListFragment;
import haas.HazardSearchAreaPresenter;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The hazard map's area search, second step: the prefectures of one region, passed in as the "AREA"
 * extra (HazardMapPresenter.onAreaSelected); a prefecture opens its cities (CitySelectActivity).
 */
public class PrefSelectActivity extends BaseActivity {

    /**
     * Empty, so no page log is sent here.
     */
    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass "AREA", since area.name is read with no null check.
        Area area = (Area) getIntent().getSerializableExtra("AREA");
        setContentViewWithTitle(R.layout.activity_pref_select, area.name);

        FragmentManager fm = getSupportFragmentManager();
        AreaListFragment fragment = (AreaListFragment) fm.findFragmentById(R.id.content);
        // A restored fragment is kept, so recreation does not stack a second list in the same
        // container.
        if (fragment == null) {
            fragment = new AreaListFragment();
            fm.beginTransaction().add(R.id.content, fragment, null).commit();
        }
        // Set on every creation: the presenter field does not survive recreation.
        fragment.setPresenter(new HazardSearchAreaPresenter(area, fragment, getApplication()));
    }
}
