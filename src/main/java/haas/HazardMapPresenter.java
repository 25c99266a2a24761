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

/**
 * Presenter for the hazard map screen; the constructor wires itself into the fragment, so one
 * presenter serves one fragment.
 */
public final class HazardMapPresenter implements PresenterContract {
  /** AREA LOG **/
  public final AreaLog areaKey = new AreaLog(6, "notebook-hazardmap-search-area", "2080513531");

  public final HazardMapFragment fragment;
  public final ShelterAreaRepository repository;
  public final Application application;

  public HazardMapPresenter(HazardMapFragment f, ShelterAreaRepository r, Application a) {
    fragment = f;
    repository = r;
    application = a;
    // The fragment reaches back to this presenter through this field, so it must be set before
    // start() runs.
    fragment.presenter = this;
  }

  @Override
  public void close() {
    fragment.getActivity().finish();
  }

  @Override
  public void onCitySelected(City city) {
    Fragment fragment = this.fragment;
    DisasterTypeSelectActivity.Companion.start(fragment.getActivity(), city.code);
  }

  @Override
  public void onAreaSelected(Area area) {
    Fragment fragment = this.fragment;
    FragmentActivity activity = fragment.getActivity();
    Intent intent = new Intent(activity, PrefSelectActivity.class);
    intent.putExtra("AREA", area);
    // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so a prefecture screen already on top is
    // reused instead of stacked.
    intent.addFlags(536870912);
    fragment.startActivity(intent);
  }

  @Override
  public void start() {
    HazardMapFragment f = fragment;
    CommonUtils.prepareFragment(f);

    // Three tasks: the recent city, the city list, and the area list built below; the latch count
    // must match the number of countDown calls.
    int tasks = 3; // 処理一つにつきtaskを一つ追加する.
    final CountDownLatch latch = new CountDownLatch(tasks);

    // 処理一つにつきlatchを一つ追加し, 処理が終わったら latch.countDown() を必ず呼ぶ.
    repository.fetchRecentCity(new Callback<City>() {
      @Override
      public void onResult(Serializable serializable) {
        City city = (City) serializable;
        // A null city hides the current-city row instead of showing an empty one.
        if (city != null) {
          HazardMapFragment fragment = HazardMapPresenter.this.fragment;
          int position = fragment.currentCityCounter.value;
          View view = fragment.currentCityView.findViewById(2131296549);
          ((TextView) fragment.currentCityView.findViewById(2131296549).findViewById(2131296505)).setText(city.name);
          view.setOnClickListener(new CityClickListener(fragment, city, position));
          fragment.currentCityView.setVisibility(0);
          fragment.logger.currentCityLinks.addLink(position, CurrentCityLinkLog.Link.HERE);
        } else {
          HazardMapPresenter.this.fragment.currentCityView.setVisibility(8);
        }
        // Counted down on both branches; a skipped call would leave await() blocking forever.
        latch.countDown();
      }
    });

    repository.fetchCities(new Callback<List<City>>() {
      @Override
      public void onResult(Serializable serializable) {
        List list = (List) serializable;
        // An empty list hides the city section instead of showing an empty RecyclerView.
        if (list.size() != 0) {
          HazardMapFragment fragment = HazardMapPresenter.this.fragment;
          RecyclerView recyclerView = (RecyclerView) fragment.cityListView.findViewById(2131297144);
          Context context = fragment.getContext();
          recyclerView.setAdapter(fragment.new CityAdapter(context, list));
          recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
          Context context2 = recyclerView.getContext();
          int orientation = new LinearLayoutManager(fragment.getActivity()).getOrientation();
          recyclerView.addItemDecoration(new DividerItemDecoration(context2, orientation));
          fragment.cityListView.setVisibility(0);
        } else {
          HazardMapPresenter.this.fragment.cityListView.setVisibility(8);
        }
        latch.countDown();
      }
    });

    EntryList entries = Area.entries;
    ViewGroup group = (LinearLayout) f.areaListView.findViewById(2131296415);
    Iterator iterator = entries.iterator();
    while (iterator.hasNext()) {
      Area area = (Area) iterator.next();
      Counter counter = f.areaCounter;
      int position = counter.count;
      // Each area takes the counter value before the increment as its log position, so positions
      // run 0, 1, 2, and so on.
      counter.increment();
      View view = (LinearLayout) LayoutInflater.from(f.getContext()).inflate(2131493010, null);
      ((TextView) view.findViewById(2131296417)).setText(area.label);
      view.setOnClickListener(new AreaClickListener(f, area, position));
      group.addView(view);
      // A separator view follows every area row, including the last one.
      group.addView(LayoutInflater.from(f.getContext()).inflate(2131492985, group, false));
      f.logger.areaLinks.addLink(position, AreaLinkLog.Link.AREA);
    }
    f.areaListView.setVisibility(0);
    int index = 0;
    // Setting links are numbered from 1, not 0: with three entries they get 1, 2 and 3.
    while (index < entries.count()) {
      index++;
      f.logger.settingAreaLinks.addLink(index, SettingAreaLinkLog.Link.SETAREA);
    }
    f.logger.send();
    // The area list is built synchronously, so its latch share is released here.
    latch.countDown();

    try {
      // Blocks until both repository callbacks have run; if they are delivered on this same thread
      // after start() returns, this wait never ends.
      latch.await();
    } catch (InterruptedException e) {
      ErrorLog.record(e);
    }
    boolean enabled = AppStatus.isEnabled(application);
    HazardMapLogger logger = f.logger;
    // Status 1 means enabled and 2 means disabled; it is sent in a second log after the first send
    // above.
    logger.params.status = !enabled ? 2 : 1;
    logger.send();

    /** AREA LOG **/
    areaKey.track();
  }
}
