/*
 * Handles a row click on one of three list screens, and which one depends on the constructor that
 * built the listener. Each constructor fills only its own fields and leaves the rest null.
 * onViewClicked tests those fields in a fixed order to pick the branch, so a listener always acts
 * for the screen it was made for.
 */
package haas;

import android.view.View;

/**
 * A row click of the evacuation-site area screens: a region row of the shelter-area screen opens
 * the region's prefectures (the presenter's selectArea); a city row of the city-select screen
 * is the city list's CityClickListener (the city's evacuation sites, or its hazard maps); a prefecture
 * row of the hazard map's prefecture screen (AreaListFragment) opens the prefecture's cities (the
 * presenter's setListener). Each click is logged at the row's position.
 */
public final class AreaClickListener extends BaseClickListener {
    public final ShelterAreaFragment fragment;
    public final Area area;
    public final AreaSelectFragment.ChildAdapter adapter;
    public final City city;
    public final int position;
    public final AreaListFragment.AreaAdapter prefAdapter;
    public final TabItem pref;

    /**
     * Region row: only fragment and area are set, so the first branch of onViewClicked runs.
     */
    public AreaClickListener(ShelterAreaFragment fragment, Area area, int position) {
        this.fragment = fragment;
        this.area = area;
        this.adapter = null;
        this.city = null;
        this.position = position;
        this.prefAdapter = null;
        this.pref = null;
    }

    /**
     * City row: fragment and prefAdapter stay null, so the click falls through to
     * CityClickListener.
     */
    public AreaClickListener(AreaSelectFragment.ChildAdapter adapter, City city, int position) {
        this.fragment = null;
        this.area = null;
        this.adapter = adapter;
        this.city = city;
        this.position = position;
        this.prefAdapter = null;
        this.pref = null;
    }

    public AreaClickListener(AreaListFragment.AreaAdapter adapter, TabItem pref, int position) {
        this.fragment = null;
        this.area = null;
        this.adapter = null;
        this.city = null;
        this.position = position;
        this.prefAdapter = adapter;
        this.pref = pref;
    }

    @Override
    public void onViewClicked(View view) {
        // The region branch asks the presenter for the region first and then logs at the row
        // position. The return keeps the later branches from running.
        if (fragment != null) {
            fragment.presenter.selectArea(area);
            fragment.logger.listEvent.logClick(position, ListEvent.Link.AREA);
            return;
        }
        if (prefAdapter != null) {
            prefAdapter.fragment.presenter.setListener(pref);
            prefAdapter.fragment.screenManager.prefs.update(position, PrefType.Kind.PREF);
            return;
        }
        // A new CityClickListener is built on each click from the same adapter, city and position,
        // and handles the click at once.
        new CityClickListener(adapter, city, position).onClick(view);
    }
}
