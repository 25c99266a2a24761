package haas;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity;

/**
 * A row click of the evacuation-site area screens: a region row of the shelter-area screen opens
 * the region's prefectures (the presenter's selectArea); a city row of the city-select screen
 * opens the city's evacuation sites. Each click is logged at the row's position.
 */
public final class AreaClickListener extends BaseClickListener {
    public final ShelterAreaFragment fragment;
    public final Area area;
    public final AreaSelectFragment.ChildAdapter adapter;
    public final City city;
    public final int position;

    public AreaClickListener(ShelterAreaFragment fragment, Area area, int position) {
        this.fragment = fragment;
        this.area = area;
        this.adapter = null;
        this.city = null;
        this.position = position;
    }

    public AreaClickListener(AreaSelectFragment.ChildAdapter adapter, City city, int position) {
        this.fragment = null;
        this.area = null;
        this.adapter = adapter;
        this.city = city;
        this.position = position;
    }

    @Override
    public void onViewClicked(View view) {
        if (fragment != null) {
            fragment.presenter.selectArea(area);
            fragment.logger.listEvent.logClick(position, ListEvent.Link.AREA);
            return;
        }
        AreaSelectFragment host = adapter.fragment;
        Intent intent = new Intent(host.getActivity(), EvacuationSiteRegisterActivity.class);
        // The same map page as the shelter-area screen's city rows (ShelterAreaPresenter.showEvacuationSites).
        intent.putExtra("url", "https://crisis.example/map/result/?z=15&fav=1&jis=".concat(city.code));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        host.startActivity(intent);
        host.navigator.itemLinks.logClick(position, ItemLinkModule.Link.CITY);
    }
}
