/*
 * Opens other screens from the unregistered-guide fragment and prepares that fragment's message,
 * footer and login state. Each action starts an activity from the fragment, so both the
 * application and view fields must be set before any method runs. openRegisteredSiteList and start
 * first ask HaasLoginHelper whether auth is supported. reloadData registers a LoginCallback for
 * the same fragment and then starts one-tap login. start writes the login status into the view's
 * navigation config and then flushes it.
 */
package haas;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;
import jp.co.weltalin.android.emg.view.evacuation_site_area_select.FirstActivity;
import jp.co.weltalin.android.emg.view.register_evacuation_site_list.RegisteredEvacuationSiteListActivity;
import jp.co.weltalin.yconnect.YJLoginManager;

public final class EvacuationNavigator implements GuidePresenter {
    /**
     * Used only to check auth support and the current login state.
     */
    public Application application;
    /**
     * Every navigation starts from this fragment, and its navigation object holds the footer and
     * config that start() updates.
     */
    public UnregisteredGuideFragment view;

    @Override
    public final void openDisasterHandbook() {
        Fragment fragment = this.view;
        Intent intent = new Intent(fragment.getActivity(), DisasterHandbookActivity.class);
        // An existing handbook screen is reused and those above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }

    @Override
    public final void openFirstActivity() {
        Fragment fragment2 = this.view;
        FragmentActivity fragmentActivity = fragment2.getActivity();
        Intent intent2 = new Intent(fragmentActivity, FirstActivity.class);
        // The activity is not stacked again when already on top.
        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment2.startActivity(intent2);
    }

    @Override
    public final void openRegisteredSiteList() {
        HaasLoginHelper loginHelper = HaasLoginHelper.INSTANCE;
        Application application = this.application;
        boolean supported = true;
        // When auth is unsupported the method returns before any screen is started.
        if (!HaasLoginHelper.isAuthSupported(application)) {
            supported = false;
        }
        if (!supported) {
            return;

        }
        UnregisteredGuideFragment fragment = this.view;
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, RegisteredEvacuationSiteListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
        // After the list is started, the host activity is finished so it leaves the back stack; a
        // null activity field just skips that step.
        final Activity hostActivity = fragment.activity;
        if (hostActivity != null) {
            hostActivity.finish();
        }

    }

    @Override
    public final void reloadData() {
        HaasLoginHelper loginHelper = HaasLoginHelper.INSTANCE;
        LoginCallback callback = new LoginCallback(this.view);
        UnregisteredGuideFragment evacuationGuideFragment = this.view;
        // The listener is added before login starts, and both use the same fragment.
        HaasLoginHelper.addLoginListener(callback);
        HaasLoginHelper.startOneTapLogin(evacuationGuideFragment.getActivity());
    }

    @Override
    public final void start() {
        HaasLoginHelper loginHelper = HaasLoginHelper.INSTANCE;
        Application application = this.application;
        boolean supported = true;
        if (!HaasLoginHelper.isAuthSupported(application)) {
            supported = false;
        }
        // Supported auth hides the message. Otherwise the message is shown and a LOGIN action is
        // inserted at index 0, so it becomes the first footer entry.
        if (supported) {
            // INVISIBLE keeps the layout space.
            this.view.messageView.setVisibility(View.INVISIBLE);
        } else {
            this.view.messageView.setVisibility(View.VISIBLE);
            FooterNavigation.Action types = FooterNavigation.Action.LOGIN;
            this.view.navigation.footerNav.add(0, types);
        }
        boolean login = YJLoginManager.isLoggedIn(application);
        NavigationManager presenter = this.view.navigation;
        // Logged in maps to 1 and logged out to 2, so a signed-out user gives loginStatus 2 before
        // flush.
        presenter.config.loginStatus = login ? 1 : 2;
        presenter.flush();
    }

}
