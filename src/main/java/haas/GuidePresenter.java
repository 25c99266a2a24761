/*
 * All five methods take no arguments and return nothing, so any state the guide needs lives in the
 * presenter.
 */
package haas;

/**
 * What the no-site guide (UnregisteredGuideFragment) asks of its presenter (EvacuationNavigator):
 * the search button opens the evacuation area select, the login link starts the login, back goes
 * to the handbook, and a finished login opens the registered sites list.
 */
public interface GuidePresenter {
    void openDisasterHandbook();

    void openFirstActivity();

    void openRegisteredSiteList();

    void reloadData();

    void start();
}
