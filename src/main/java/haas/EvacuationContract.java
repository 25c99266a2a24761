/*
 * Lists the actions of the registered sites screen; each action on a site takes that site as a
 * SiteCode of UserReport2.
 */
package haas;

/**
 * What the registered evacuation sites screen (RegisteredSitesFragment), its rows and dialogs ask
 * of the presenter (EvacuationPresenter).
 */
public interface EvacuationContract {
    void start();

    void loadSites();

    void refreshSites();

    void openAreaSelect();

    void openSiteMap(SiteCode<UserReport2> site);

    void confirmDelete(SiteCode<UserReport2> site);

    void removeSite(SiteCode<UserReport2> site);

    void hideDialog();

    void closeScreen();
}
