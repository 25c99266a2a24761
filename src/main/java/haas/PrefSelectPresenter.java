/*
 * start reads the region argument, finds the region list's own Area by its code, and asks the view
 * to show that region's prefecture tabs. select opens the city screen for one prefecture, and
 * close finishes the host activity.
 */
package haas;

import android.app.Application;
import android.content.Intent;

import jp.co.weltalin.android.emg.view.evacuation_site_area_select.CitySelectActivity;

/**
 * The prefecture-select screen's presenter: shows the prefectures of the region given to the
 * screen ("AREA"); a chosen prefecture opens its cities (CitySelectActivity, "PREF").
 */
public final class PrefSelectPresenter {
    public final TabAdapter view;
    public final Application application;

    public PrefSelectPresenter(TabAdapter view, Application application) {
        this.view = view;
        this.application = application;
    }

    public void start() {
        // If the "AREA" argument is missing, given is null and given.code throws
        // NullPointerException.
        Area given = (Area) view.getArguments().getSerializable("AREA");
        // The region list's own instance: the given one may be a copy (a parcelled extra).
        Area area = Area.Companion.findAreaByJis(given.code);
        // The tabs come from the looked-up area, not from the argument itself.
        view.showPrefectures(TabItem.Companion.findTabByArea(area));
    }

    public void select(TabItem pref) {
        Intent intent = new Intent(view.getActivity(), CitySelectActivity.class);
        intent.putExtra("PREF", pref);
        // SINGLE_TOP reuses a CitySelectActivity that is already at the top rather than stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        view.startActivity(intent);
    }

    public void close() {
        view.getActivity().finish();
    }
}
