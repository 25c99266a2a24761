/*
 * Handles a tap on one registered-area row. It goes through the adapter to the fragment, asks the
 * fragment's presenter to show evacuation sites for the city's code, and only then logs the click
 * with the row's position and the SETAREA link.
 */
package haas;

import android.view.View;

/** A registered-area row of the shelter-area screen: opens the city's evacuation sites; the click is logged. */
public final class CustomClick extends BaseClickListener {
    public final ShelterAreaFragment.ItemAdapter adapter;
    public final City city;
    public final int position;

    public CustomClick(ShelterAreaFragment.ItemAdapter adapter, City city, int position) {
        this.adapter = adapter;
        this.city = city;
        this.position = position;
    }

    @Override
    public void onViewClicked(View view) {
        ShelterAreaFragment fragment = adapter.fragment;
        fragment.presenter.showEvacuationSites(city.code);
        fragment.logger.analyticsAction.logClick(position, AnalyticsAction.Link.SETAREA);
    }
}
