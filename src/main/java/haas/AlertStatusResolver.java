/*
 * Builds a LinkStatus on each call from the login flag, stored areas, the timeline's home area and
 * its linked flag, and returns its state.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * The home-link state that the event list's action row prompts about (login, set a home area,
 * link it...): worked out as the user-info sync does, from the login, the stored areas and the
 * timeline's stored home area and link.
 */
public final class AlertStatusResolver {

    private AlertStatusResolver() {
    }

    public static LinkStatus.LinkState resolve(Context context) {
        // The timeline repository must be a CoroutineScopeHelper, or this cast throws
        // ClassCastException.
        CoroutineScopeHelper helper = (CoroutineScopeHelper) Repositories.getTimelineRepository();
        HomeLinkState homeLinkState = helper.homeLinkState();
        return new LinkStatus(YJLoginManager.isLoggedIn(context), AreaStore.loadAreaList(context),
                homeLinkState != null ? homeLinkState.homeArea : null, helper.isLinked()).state;
    }
}
