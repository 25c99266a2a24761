/*
 * Hosts the city list of one prefecture. onCreate reads the serialized TabItem and titles the
 * screen with its name. It then reuses the fragment the fragment manager restored, or adds a new
 * one with the same prefecture as its argument. The presenter is built and attached on every
 * creation, including after recreation, because only the fragment is restored.
 */
package jp.co.weltalin.android.emg.view.hazard_map;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.AreaRepositories;
import haas.AreaSelectFragment;
import haas.HazardCityListPresenter;
import haas.TabItem;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The hazard map's area search, last step: the cities of one prefecture, passed in as the "PREF"
 * extra (HazardSearchAreaPresenter); a city opens its hazard maps (DisasterTypeSelectActivity).
 */
public class CitySelectActivity extends BaseActivity {
    public static final int defaultMode = 0;

    /**
     * Empty, so this screen sends no page log of its own.
     */
    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass "PREF", since pref.name is read with no null check.
        TabItem pref = (TabItem) getIntent().getSerializableExtra("PREF");
        setContentViewWithTitle(R.layout.activity_city_select, pref.name);

        FragmentManager fm = getSupportFragmentManager();
        AreaSelectFragment fragment = (AreaSelectFragment) fm.findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new AreaSelectFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("PREF", pref);
            fragment.setArguments(arguments);
            fm.beginTransaction().add(R.id.content, fragment, null).commit();
        }
        fragment.presenter = new HazardCityListPresenter(fragment, AreaRepositories.getRepository(getApplicationContext()), getApplication());
    }
}
