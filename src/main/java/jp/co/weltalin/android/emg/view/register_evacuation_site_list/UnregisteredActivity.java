/*
 * Shows the guide screen and connects it to its navigation. The layout holds the fragment in
 * R.id.content; this wires the fragment to the activity and to a new EvacuationNavigator, then
 * hands the navigator to the fragment.
 */
package jp.co.weltalin.android.emg.view.register_evacuation_site_list;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.EvacuationNavigator;
import haas.UnregisteredGuideFragment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The guide shown while no evacuation site is registered: hosts UnregisteredGuideFragment with its
 * presenter, EvacuationNavigator (search opens the area select, login opens the registered list,
 * back the handbook).
 */
public class UnregisteredActivity extends BaseActivity {
    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_unregistered, null);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // here; adding another would stack a second copy in the same container.
        UnregisteredGuideFragment fragment = (UnregisteredGuideFragment) fm.findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new UnregisteredGuideFragment();
            fm.beginTransaction().add(R.id.content, fragment, null).commit();
        }
        // This wiring runs on every onCreate, even when the fragment was reused. A restored
        // fragment is a new instance, so these plain fields start unset.
        fragment.activity = this;
        EvacuationNavigator navigator = new EvacuationNavigator();
        navigator.view = fragment;
        navigator.application = getApplication();
        fragment.accept(navigator);
    }
}
