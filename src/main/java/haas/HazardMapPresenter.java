/*
 * Fills the hazard-map area search screen on an ExploreFragment and answers its taps. start builds
 * three rows: the current-location row, the registered-city row and the row of every Area. It logs
 * them to the fragment's SearchController, and onCitySelected and onAreaSelected open the next
 * screen. The two city rows are filled by AreaRepository callbacks, and the area row is built
 * inline. A CountDownLatch holds start until all three are done, and only then are the login
 * status flushed and the area screen tracked.
 */
package haas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectActivity;
import jp.co.weltalin.android.emg.view.hazard_map.PrefSelectActivity;

public final class HazardMapPresenter implements PresenterContract {
  /** AREA LOG **/
  public final AnalyticsScreen areaKey = new AnalyticsScreen(6, "notebook-hazardmap-search-area", "2080513531");

  public final ExploreFragment fragment;
  public final AreaRepository repository;
  public final Application application;

  /**
   * Sets fragment.presenter to this, so from construction on the fragment and the presenter refer
   * to each other.
   */
  public HazardMapPresenter(ExploreFragment f, AreaRepository r, Application a) {
    fragment = f;
    repository = r;
    application = a;
    fragment.presenter = this;
  }

  @Override
  public void close() {
    // This finishes the whole host activity, not only the fragment.
    fragment.getActivity().finish();
  }

  @Override
  public void onCitySelected(City city) {
    Fragment fragment = this.fragment;
    // Only the city's code is passed on to the disaster-type screen.
    DisasterTypeSelectActivity.Companion.start(fragment.getActivity(), city.code);
  }

  @Override
  public void onAreaSelected(Area area) {
    Fragment fragment = this.fragment;
    FragmentActivity activity = fragment.getActivity();
    Intent intent = new Intent(activity, PrefSelectActivity.class);
    intent.putExtra("AREA", area);
    // A prefecture screen already on top is reused instead of stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    fragment.startActivity(intent);
  }

  @Override
  public void start() {
    ExploreFragment f = fragment;
    java.util.Objects.requireNonNull(f);

    int tasks = 3; // 処理一つにつきtaskを一つ追加する.
    // Each fetch callback counts down once and the area list counts down once, in every branch, so
    // the await below returns only after all three have run.
    final CountDownLatch latch = new CountDownLatch(tasks);

    // 処理一つにつきlatchを一つ追加し, 処理が終わったら latch.countDown() を必ず呼ぶ.
    repository.fetchCurrentCity(new Callback<City>() {
      @Override
      public void onResult(Serializable serializable) {
        City city = (City) serializable;
        // A null city means there is no current location: the row is hidden, but the latch is
        // still counted down.
        if (city != null) {
          ExploreFragment fragment = HazardMapPresenter.this.fragment;
          // The position is read from the primary counter without advancing it, and the same
          // number keys both the click listener and the HERE map-mode entry.
          int position = fragment.primaryContainer.value;
          View view = fragment.currentLocationRow.findViewById(2131296549);
          ((TextView) fragment.currentLocationRow.findViewById(2131296549).findViewById(2131296505)).setText(city.name);
          view.setOnClickListener(new ItemClickListener(fragment, city, position));
          fragment.currentLocationRow.setVisibility(View.VISIBLE);
          fragment.controller.mapMode.add(position, MapMode.Link.HERE);
        } else {
          HazardMapPresenter.this.fragment.currentLocationRow.setVisibility(View.GONE);
        }
        latch.countDown();
      }
    });

    repository.fetchRegisteredCities(new Callback<List<City>>() {
      @Override
      public void onResult(Serializable serializable) {
        List list = (List) serializable;
        // An empty list hides the row; otherwise the list gets an adapter, a vertical
        // LinearLayoutManager and a divider in that default orientation.
        if (list.size() != 0) {
          ExploreFragment fragment = HazardMapPresenter.this.fragment;
          RecyclerView recyclerView = (RecyclerView) fragment.registeredAreaRow.findViewById(2131297144);
          Context context = fragment.getContext();
          recyclerView.setAdapter(fragment.new AreaAdapter(context, list));
          recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
          Context context2 = recyclerView.getContext();
          int orientation = new LinearLayoutManager(fragment.getActivity()).getOrientation();
          recyclerView.addItemDecoration(new DividerItemDecoration(context2, orientation));
          fragment.registeredAreaRow.setVisibility(View.VISIBLE);
        } else {
          HazardMapPresenter.this.fragment.registeredAreaRow.setVisibility(View.GONE);
        }
        latch.countDown();
      }
    });

    List<Area> entries = Area.ALL;
    ViewGroup group = (LinearLayout) f.selectAreaRow.findViewById(2131296415);
    Iterator iterator = entries.iterator();
    while (iterator.hasNext()) {
      Area area = (Area) iterator.next();
      Counter counter = f.secondaryContainer;
      // Each area reads the counter and then advances it. Starting from 0 with three areas, the
      // positions are 0, 1 and 2, and the counter ends at 3.
      int position = counter.value;
      counter.increment();
      View view = (LinearLayout) LayoutInflater.from(f.getContext()).inflate(2131493010, null);
      ((TextView) view.findViewById(2131296417)).setText(area.name);
      view.setOnClickListener(new AreaClickListener2(f, area, position));
      group.addView(view);
      // The separator is inflated against group only for its layout params, then added by hand
      // after each item, so one follows even the last area.
      group.addView(LayoutInflater.from(f.getContext()).inflate(2131492985, group, false));
      f.controller.listEvent.add(position, ListEvent.Link.AREA);
    }
    f.selectAreaRow.setVisibility(View.VISIBLE);
    int index = 0;
    // index is raised before use, so the SETAREA entries run from 1 to the number of areas, for
    // example 1, 2, 3 for three areas.
    while (index < entries.size()) {
      index++;
      f.controller.analyticsAction.add(index, AnalyticsAction.Link.SETAREA);
    }
    f.controller.flush();
    latch.countDown();

    try {
      // Blocks until both fetch callbacks have counted down; an interruption is only logged, and
      // the method goes on as if both had.
      latch.await();
    } catch (InterruptedException e) {
      Logger.log(e);
    }
    boolean enabled = HaasLoginHelper.isAuthSupported(application);
    SearchController logger = f.controller;
    // The login status is 1 when HaasLoginHelper reports auth support and 2 otherwise, and it is
    // flushed in its own batch after the area events.
    logger.pageParams.loginStatus = !enabled ? 2 : 1;
    logger.flush();

    /** AREA LOG **/
    areaKey.track();
  }
}
