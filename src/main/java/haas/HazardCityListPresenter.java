/*
 * Drives the hazard map's city-select step by reusing the evacuation sites' city list. Every list
 * call (start, tab load, index jump, close) goes to one CityListPresenter built on the same view
 * and repository. Only a chosen city is handled here, by opening the disaster-type screen for it.
 */
package haas;

import android.app.Application;

import jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectActivity;

/**
 * The hazard map's city-select screen (view.hazard_map.CitySelectActivity): the same kana-indexed
 * city list as the evacuation sites' (CityListPresenter, with its page view); a chosen city opens
 * its disaster types (DisasterTypeSelectActivity, by the city's JIS code).
 */
public final class HazardCityListPresenter implements AreaSelectPresenter {
    public final AreaSelectFragment view;
    public final CityListPresenter list;

    public HazardCityListPresenter(AreaSelectFragment view, AreaRepository repository, Application application) {
        this.view = view;
        // The hazard map's own page view for this step is in no file: the list keeps the evacuation
        // sites' (as AreaSelectFragment keeps their page log).
        this.list = new CityListPresenter(view, repository, application);
    }

    /**
     * start, loadCities, selectIndex and close are passed to the list unchanged; onCitySelected is
     * the only call this class answers itself.
     */
    @Override
    public void start() {
        list.start();
    }

    @Override
    public void loadCities(TabItem tabItem) {
        list.loadCities(tabItem);
    }

    @Override
    public void selectIndex(IndexLetter letter) {
        list.selectIndex(letter);
    }

    @Override
    public void close() {
        list.close();
    }

    @Override
    public void onCitySelected(City city) {
        // city.code becomes the disaster-type screen's JIS code, and the view's host activity is
        // the launch context.
        DisasterTypeSelectActivity.Companion.start(view.getActivity(), city.code);
    }
}
