/*
 * Drives the shelter area screen: it registers itself as its fragment's presenter, fills the
 * fragment's views and logs each displayed link for analytics. start requests the current city and
 * the registered cities from the repository and builds the fixed area list itself. A three-count
 * latch makes the login status and page view go out only after all three sections are handled.
 * showEvacuationSites and selectArea open other activities from the fragment, and finish closes
 * the fragment's activity.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity;
import jp.co.weltalin.android.emg.view.evacuation_site_area_select.PrefSelectActivity;

public final class ShelterAreaPresenter implements ShelterAreaContract {
   public final Application application;
   public final AreaRepository areaRepository;
   public final ShelterAreaFragment fragment;
   /**
    * Sends the page view at the very end of start. Its constructor arguments are fixed for this
    * screen.
    */
   public final AnalyticsScreen controllerHolder = new AnalyticsScreen(6, "notebook-shelter-search-area", "2080513527");

   @Override
   public final void showEvacuationSites(String value) {
      ShelterAreaFragment host = this.fragment;
      FragmentActivity activity = host.getActivity();
      Intent intent = new Intent(activity, EvacuationSiteRegisterActivity.class);
      // The value is appended verbatim as the value of the last query parameter.
      intent.putExtra("url", "https://crisis.example/map/result/?z=15&fav=1&jis=".concat(value));
      // An activity already at the top of the stack is reused rather than stacked again.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      host.startActivity(intent);
   }

   @Override
   public final void selectArea(Area value) {
      ShelterAreaFragment host = this.fragment;
      FragmentActivity activity = host.getActivity();
      Intent intent = new Intent(activity, PrefSelectActivity.class);
      // The area is passed as an extra under AREA for the selection activity.
      intent.putExtra("AREA", value);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      host.startActivity(intent);
   }

   public ShelterAreaPresenter(ShelterAreaFragment fragment, AreaRepository areaRepository, Application application) {
      super();
      this.fragment = fragment;
      this.areaRepository = areaRepository;
      this.application = application;
      // The fragment gets this presenter as soon as the presenter is constructed.
      this.fragment.presenter = (ShelterAreaContract)this;
   }

   @Override
   public final void finish() {
      // getActivity returns null when the fragment is not attached, so this then throws.
      this.fragment.getActivity().finish();
   }

   @Override
   public final void start() {
      this.fragment.getClass();
      // Fails with NullPointerException right away when no fragment is set.
      java.util.Objects.requireNonNull(this.fragment);
      // Counts the current-city callback, the registered-cities callback and the area list built
      // below. await returns only after all three have counted down.
      CountDownLatch latch = new CountDownLatch(3);
      Callback<City> onSetPaperSuccess = new Callback<City>() {
         @Override
         public final void onResult(Serializable serializable) {
            City city = (City) serializable;
            // A null city hides the current-location section instead of showing an empty row.
            if (city != null) {
               ShelterAreaFragment host = ShelterAreaPresenter.this.fragment;
               View hereView = host.hereLayout.findViewById(2131296549);
               ((TextView) hereView.findViewById(2131296505)).setText(city.name);
               // The index is read but the counter is not advanced, unlike the area loop below.
               int index = host.hereCounter.value;

               hereView.setOnClickListener(new AreaDetailClickListener(host, city, index));

               host.hereLayout.setVisibility(View.VISIBLE);
               host.logger.mapMode.add(index, MapMode.Link.HERE);
            } else {
               ShelterAreaPresenter.this.fragment.hereLayout.setVisibility(View.GONE);
            }

            latch.countDown();
         }
      };

      this.areaRepository.fetchCurrentCity(onSetPaperSuccess);
      this.areaRepository.fetchRegisteredCities(new Callback<List<City>>() {
         @Override
         public final void onResult(Serializable serializable) {
            List cities = (List) serializable;
            int position = 0;
            // link positions are numbered from 1
            while(position < cities.size()) {
               ++position;
               // With three cities, SETAREA links are logged at 1, 2 and 3 before the flush.
               ShelterAreaPresenter.this.fragment.logger.analyticsAction.add(position, AnalyticsAction.Link.SETAREA);
            }

            ShelterAreaPresenter.this.fragment.logger.flush();
            // An empty list hides the section, so no adapter or divider is set.
            if (cities.size() != 0) {
               RecyclerView listCities = (RecyclerView) ShelterAreaPresenter.this.fragment.setAreaLayout.findViewById(2131297144);
               Context context = ShelterAreaPresenter.this.fragment.getContext();
               listCities.setAdapter(ShelterAreaPresenter.this.fragment.new ItemAdapter(context, cities));
               ShelterAreaPresenter.this.fragment.getContext();
               RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
               listCities.setLayoutManager(linearLayoutManager);
               Context dividerContext = listCities.getContext();
               ShelterAreaPresenter.this.fragment.getActivity();
               // The divider orientation comes from a default LinearLayoutManager, which is
               // vertical and matches the list's own manager.
               DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerContext, new LinearLayoutManager(dividerContext).getOrientation());
               listCities.addItemDecoration(dividerItemDecoration);
               ShelterAreaPresenter.this.fragment.setAreaLayout.setVisibility(View.VISIBLE);
            } else {
               ShelterAreaPresenter.this.fragment.setAreaLayout.setVisibility(View.GONE);
            }

            latch.countDown();
         }
      });

      LinearLayout areaList = (LinearLayout) this.fragment.areaLayout.findViewById(2131296415);
      for(Area area : Area.ALL) {
         Counter generator = this.fragment.areaCounter;
         // The index is taken before the increment, so the first area logs the counter's starting
         // value and each later area the next one.
         int newIndex = generator.value;
         generator.increment();
         LayoutInflater inflater = LayoutInflater.from(this.fragment.getContext());
         // Inflated with attachToRoot false, so the row gets the parent's layout params but is
         // added explicitly with addView below.
         View itemView = inflater.inflate(2131493010, (ViewGroup)areaList, false);
         LinearLayout itemLayout = (LinearLayout)itemView;
         ((TextView)itemView.findViewById(2131296417)).setText(area.name);
         itemLayout.setOnClickListener(new AreaClickListener(this.fragment, area, newIndex));
         areaList.addView((View)itemLayout);
         inflater = LayoutInflater.from(this.fragment.getContext());
         // A divider follows every row, including the last.
         View divider = inflater.inflate(2131492985, (ViewGroup)areaList, false);
         areaList.addView(divider);
         this.fragment.logger.listEvent.add(newIndex, ListEvent.Link.AREA);
      }
      this.fragment.areaLayout.setVisibility(View.VISIBLE);
      this.fragment.logger.flush();
      // Third count-down, for the area list built on the calling thread.
      latch.countDown();
      try {
         // Blocks until both repository callbacks have run. If interrupted, it logs the exception
         // and continues with the remaining steps.
         latch.await();
      }
      catch (InterruptedException e) {
         Logger.log(e);
      }


      HaasLoginHelper loginHelper = HaasLoginHelper.INSTANCE;
      boolean authSupported = HaasLoginHelper.isAuthSupported(this.application);
      // Login status is logged as 1 when auth is supported and 2 otherwise.
      this.fragment.logger.pageParams.loginStatus = authSupported ? 1:2;
      this.fragment.logger.flush();
      this.fragment.getClass();
      this.controllerHolder.sendPageView();
   }
}
