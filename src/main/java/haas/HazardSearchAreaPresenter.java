/*
 * Presenter for a hazard-map screen listing the prefectures of one area. start fills the
 * fragment's pref list, resets and rebuilds the RecyclerView, sets the title and login status, and
 * records an analytics screen view. setListener opens CitySelectActivity for a tapped prefecture,
 * and stop finishes the host activity. All of these reach the UI through the AreaListFragment, so
 * they are only valid while it is attached to an activity.
 */
package haas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.weltalin.android.emg.view.hazard_map.CitySelectActivity;

public final class HazardSearchAreaPresenter implements Playback {
    public final AnalyticsScreen analyticsScreen;
    public final Application application;
    public final Area screenInfo;
    public final AreaListFragment view;

    public HazardSearchAreaPresenter(Area area, AreaListFragment fragment, Application application) {
        // Defines the analytics screen that start records on each run.
        this.analyticsScreen = new AnalyticsScreen(6, "notebook-hazardmap-search-area-pref", "2080513532");
        this.screenInfo = area;
        this.view = fragment;
        this.application = application;
    }

    @Override // haas.Playback
    public final void stop() {
        this.view.getActivity().finish();
    }

    @Override // haas.Playback
    public final void setListener(TabItem tabItem) {
        AreaListFragment fragment = this.view;
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, CitySelectActivity.class);
        // The tapped prefecture goes to the city screen as the "PREF" extra.
        intent.putExtra("PREF", tabItem);
        // An existing top city screen is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }

    @Override // haas.Playback
    public final void start() {
        TabItem.Companion.getClass();
        Area area = this.screenInfo;
        // The region list's own instance: the given one may be a copy (a parcelled extra).
        List<TabItem> items = TabItem.Companion.findTabByArea(Area.Companion.findAreaByJis(area.code));
        int i = 0;
        while (true) {
            AreaListFragment fragment = this.view;
            if (i < items.size()) {
                // Inserts one PREF entry per item at positions 1 to n, keeping position 0 in
                // place. With 3 items the inserts go to 1, 2 and 3.
                fragment.screenManager.prefs.add(i + 1, PrefType.Kind.PREF);
                i++;
            } else {
                ScreenLogger configController = fragment.screenManager;
                configController.notifyChanged();
                RecyclerView recyclerView = fragment.recyclerView;
                // Clearing views and the first decoration before adding a new one keeps repeated
                // start calls from stacking dividers.
                recyclerView.removeAllViews();
                if (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                recyclerView.setAdapter(fragment.new AreaAdapter(fragment.getContext(), items));
                fragment.getContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                Context context = fragment.recyclerView.getContext();
                fragment.getActivity();
                // A new LinearLayoutManager is vertical by default, so the divider matches the
                // vertical list set above.
                int orientation = new LinearLayoutManager(context).getOrientation();
                recyclerView.addItemDecoration(new DividerItemDecoration(context, orientation));
                fragment.getActivity().setTitle(area.name);
                AnimatorAdapter.updateToolbar(fragment);
                HaasLoginHelper.INSTANCE.getClass();
                // loginStatus is 1 when auth is supported and 2 otherwise. notifyChanged is called
                // again so observers see the new status.
                configController.pageParams.loginStatus = !HaasLoginHelper.isAuthSupported(this.application) ? 2 : 1;
                configController.notifyChanged();
                this.analyticsScreen.track();
                return;
            }
        }
    }
}
