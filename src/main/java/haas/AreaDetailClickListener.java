/*
 * Opens the evacuation sites of the current-location city and records the click as the HERE link
 * at the row's position.
 */
package haas;

import android.view.View;

/** The shelter-area screen's current-location row: opens the city's evacuation sites; the click is logged. */
public final class AreaDetailClickListener extends BaseClickListener {
    public final ShelterAreaFragment fragment;
    public final City city;
    public final int position;

    public AreaDetailClickListener(ShelterAreaFragment fragment, City city, int position) {
        this.fragment = fragment;
        this.city = city;
        this.position = position;
    }

    @Override
    public void onViewClicked(View view) {
        // The presenter is called before the log, so the log is written only if
        // showEvacuationSites returns normally.
        fragment.presenter.showEvacuationSites(city.code);
        fragment.logger.mapMode.logClick(position, MapMode.Link.HERE);
    }
}
