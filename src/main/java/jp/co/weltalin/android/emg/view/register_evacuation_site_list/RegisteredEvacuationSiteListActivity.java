/*
 * Hosts the registered evacuation sites list. onCreate reuses a restored RegisteredSitesFragment
 * or adds a new one. On every creation it gives the fragment this screen and a new
 * EvacuationPresenter built on local and remote data sources, the remote one running on the main
 * coroutine dispatcher.
 */
package jp.co.weltalin.android.emg.view.register_evacuation_site_list;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import haas.EvacuationDependencies;
import haas.EvacuationPresenter;
import haas.RegisteredEvacuationSiteLocalDataSource;
import haas.RegisteredEvacuationSiteRemoteDataSource;
import haas.RegisteredSitesFragment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

import kotlinx.coroutines.Dispatchers;

/**
 * The registered evacuation sites screen: hosts RegisteredSitesFragment (which finishes this
 * screen when it opens the unregistered guide) with its presenter, EvacuationPresenter, on the
 * sites' local and remote data sources.
 */
public class RegisteredEvacuationSiteListActivity extends BaseActivity {
    /**
     * Empty, so no page log is sent here.
     */
    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_registered_evacuation_site_list, null);

        FragmentManager fm = getSupportFragmentManager();
        RegisteredSitesFragment fragment = (RegisteredSitesFragment) fm.findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new RegisteredSitesFragment();
            fm.beginTransaction().add(R.id.content, fragment, null).commit();
        }
        // Set on every creation, whether the fragment is restored or new, before the presenter is
        // handed over.
        fragment.activity = this;
        // Both data sources take the application context, so neither holds this screen.
        EvacuationDependencies dependencies = new EvacuationDependencies(new RegisteredEvacuationSiteLocalDataSource(getApplicationContext()),
                new RegisteredEvacuationSiteRemoteDataSource(getApplicationContext(), Dispatchers.getMain()));
        fragment.accept(new EvacuationPresenter(fragment, dependencies, getApplication()));
    }
}
