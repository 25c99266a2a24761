/*
 * Home screen that pages through the stored areas, one OneAreaEventFragment each, and keeps them
 * in step with the server. onCreate builds the pager from AreaStore's list, restores the last
 * page, and writes each newly selected page back to last_area. onResume and the location broadcast
 * both end in loadEvents, which fetches and saves events per area, then has every live page
 * reload; banners and the report top are requested alongside. The page callbacks route to the map,
 * the lifeline post, the web view or the login screens.
 */
package jp.co.weltalin.android.emg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import haas.AccountSecretStore;
import haas.AreaEventCallback;
import haas.AreaStore;
import haas.BannerLoader;
import haas.BottomNavigationFragment;
import haas.BottomNavigationListener;
import haas.CommonUtils2;
import haas.EmgDataAccess;
import haas.Either;
import haas.EventListRemoteDataSourceImpl;
import haas.HaasLoginHelper;
import haas.HttpClient;
import haas.Logger;
import haas.NavigationId;
import haas.PrefStore;
import haas.ProviderHolder2;
import haas.ReportTop;
import haas.ResourcesHelper;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;
import jp.co.weltalin.yconnect.YJLoginManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Request;

/**
 * Home screen. Its layout holds the area pager (area_pager) for the per-area event pages and the
 * container of the bottom navigation (fragmentContainerView).
 */
public class AreaEventActivity extends BaseActivity
        implements OneAreaEventFragment.OneAreaFragmentListener, ProviderHolder2<Object>, BottomNavigationListener {
    /** Sent by CurrentLocationProcess once the current location's area has been looked up. */
    public static final String ACTION_LOCATION_GET_DONE = "jp.co.weltalin.android.emg.activity.AreaEventActivity.LOCATION_GET_DONE";

    /** Set while a location for the shown area is to be asked for; cleared once handled. Nothing in this version sets it. */
    public boolean shouldRequestLocation;

    /** The address of the user reports' top (ReportTop: lifelines and disaster), in no file: a setting, empty by default. */
    public static String reportUrl = "";

    /** One event page (OneAreaEventFragment, its index as "number") per area of the area list. */
    public ViewPager pager;

    /** A new current area: the pages are rebuilt and the events loaded again. */
    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast of that action rebuilds all pages and reloads; the intent's contents
            // are not read.
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom navigation requires activity transitions, requested before the content is set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_event);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pager = findViewById(R.id.area_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the others
        // stay started.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // The count is read from AreaStore on every call, so a changed area list shows up
                // after notifyDataSetChanged. Zero areas gives an empty pager.
                return AreaStore.getAreaList(AreaEventActivity.this).size();
            }

            @Override
            public Fragment getItem(int position) {
                OneAreaEventFragment page = new OneAreaEventFragment();
                Bundle args = new Bundle();
                // Only the index is passed; the page is given no area object.
                args.putInt("number", position);
                page.setArguments(args);
                return page;
            }

            /** Every page is made again on notifyDataSetChanged, as the area list may have changed. */
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        // Set before the listener below is added, so restoring the stored page does not write
        // last_area again. ViewPager clamps an index past the last page.
        pager.setCurrentItem(getAreaIndex());
        // The page shown is kept as last_area, which the other screens read as the home area.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                new PrefStore(AreaEventActivity.this).putInt(position, "last_area");
            }
        });
        // Registered here and removed in onDestroy, so the pages update only while this activity
        // exists.
        ResourcesHelper.registerReceiverCompat(this, locationReceiver, new IntentFilter(ACTION_LOCATION_GET_DONE), 4);
        // Runs only on a first creation: after recreation the fragment manager restores the
        // navigation, and zero-tap is not tried again.
        if (savedInstanceState == null) {
            BottomNavigationFragment.Navigator.show(this, NavigationId.HOME);
            // Zero-tap login: not logged in here, but another of the maker's apps shared its login.
            if (!YJLoginManager.isLoggedIn(this) && AccountSecretStore.getInstance().getRefreshTokenString(this) != null) {
                CommonUtils2.executeAsync(new ZeroTapLoginStarter(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to home
        // always refetches.
        loadEvents();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /**
     * Loads the events of every area from the server into the stored events, and the header
     * banners; then each page reloads its list (selectArea) and stops its pull-to-refresh spinner. The
     * user reports' top goes to the pages' report cards (AreaEventCallback).
     */
    public void loadEvents() {
        Context appContext = getApplicationContext();
        // The area list is read once here; areas added while the load runs are not fetched until
        // the next call.
        ArrayList<AreaInfo> areas = AreaStore.getAreaList(appContext);
        CommonUtils2.executeAsync(new CommonUtils2.ExtendedCallback() {
            boolean success = true;

            @Override
            public void onComplete() {
                EventListRemoteDataSourceImpl dataSource = new EventListRemoteDataSourceImpl();
                for (AreaInfo area : areas) {
                    // Areas whose truncated code is null or empty are skipped and do not affect
                    // success.
                    String jis = CommonUtils2.truncateAreaCode(area.getJisCode());
                    if (CommonUtils2.isNullOrEmpty(jis)) {
                        continue;
                    }
                    try {
                        // runBlocking waits for the suspending fetch, so the areas are fetched one
                        // after another.
                        Either<List, Object> result = (Either<List, Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                                (scope, continuation) -> dataSource.getEventList(jis, EmgDataAccess.getFetchParams(), continuation));
                        // success can only fall: a failed fetch skips saveEvents and clears the
                        // flag, and a later success cannot set it back. With two areas where the
                        // first saves and the second fails, the pages get false.
                        success &= result.isSuccess() && EmgDataAccess.saveEvents(result.success, jis, true);
                    } catch (InterruptedException e) {
                        Logger.log(e);
                        // An interrupt counts as a failure for this area, and the loop goes on
                        // with the next one.
                        success = false;
                    }
                }
            }

            @Override
            public void onError() {
                // Nothing is updated once the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }
                for (OneAreaEventFragment page : getPages()) {
                    // Every page gets the same overall flag, not one for its own area.
                    page.selectArea(appContext, 0, success);
                    page.setRefreshing(false);
                }
            }
        });
        // reportUrl is empty by default, so no report request is made until it is set.
        if (!reportUrl.isEmpty()) {
            AreaEventCallback reportCallback = new AreaEventCallback();
            // The callback reaches this screen through the ReportRequest wrapper put in its
            // activity field.
            reportCallback.activity = new ReportRequest(this);
            new HttpClient().execute(new Request.Builder().url(reportUrl).build(), reportCallback);
        }
        BannerLoader.fetchBanners(appContext, true, new BannerLoader.LoadCallback() {
            @Override
            public void onComplete(boolean didDownload) {
                // Runs whether or not anything was downloaded; a banner failure leaves the pages
                // as they are.
                for (OneAreaEventFragment page : getPages()) {
                    page.updateEventItems(appContext);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Home's event pages that the pager has made (its fragments). */
    public List<OneAreaEventFragment> getPages() {
        List<OneAreaEventFragment> pages = new ArrayList<>();
        // Returns only pages the pager has added and the manager still holds; the type check
        // leaves out the bottom navigation's fragment.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OneAreaEventFragment) {
                pages.add((OneAreaEventFragment) fragment);
            }
        }
        return pages;
    }

    /** Home's request of the user reports' top; its answer (AreaEventCallback) goes to the pages of this home. */
    public static final class ReportRequest {
        public final AreaEventActivity activity;

        ReportRequest(AreaEventActivity activity) {
            this.activity = activity;
        }
    }

    /** The zero-tap login's listener (ZeroTapLoginStarter registers it): the app's login result handling. */
    public class ZeroTapLoginListener extends HaasLoginHelper.HaasLoginCallback {
    }

    /** Index of the area page shown: the one stored as last_area (common preferences). */
    public int getAreaIndex() {
        // Returns 0, the first page, if no page has been stored yet.
        return getSharedPreferences("common", Context.MODE_MULTI_PROCESS).getInt("last_area", 0);
    }

    /** The area of the page shown, which the map tab opens the map at. */
    @Override
    public AreaInfo getAreaInfo() {
        // Indexes AreaStore's list by the pager's current item, so it relies on the list and the
        // pages being in step.
        return AreaStore.getAreaAt(this, pager.getCurrentItem());
    }

    /** Home gives the bottom navigation no tab log target: its tab clicks go unlogged. */
    @Override
    public Object getLogDelegate() {
        return null;
    }

    /** Shows the page of the given area (the login area's placeholder). */
    @Override
    public void onAreaSelected(AreaInfo areaInfo) {
        ArrayList<AreaInfo> areas = AreaStore.getAreaList(this);
        // Every entry is compared, so with repeated codes the last match is shown; no match leaves
        // the page unchanged.
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).jis.equals(areaInfo.jis)) {
                pager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onLoginRequested() {
        HaasLoginHelper.startOneTapLogin(this);
    }

    /** Reloads the pages for the stored areas, and their events. */
    @Override
    public void refresh() {
        // Because getItemPosition returns POSITION_NONE, every page is dropped and made again from
        // the new list before the reload.
        pager.getAdapter().notifyDataSetChanged();
        loadEvents();
    }

    @Override
    public void onSelected(String selectId, String title, String url) {
        // selectId and title are not used; only the url opens, with list as its origin.
        CommonUtils2.openWebView(this, url, new WebViewBaseActivity.FromInfo("list"));
    }

    /** The area's "more" (with location permission): the disaster map at the area. */
    @Override
    public void onAreaChanged(AreaInfo areaInfo) {
        // No report type is given, so the map opens at the area's coordinates alone.
        startActivity(DisasterMapActivity.createCoordinateIntent(this, null, areaInfo.lat, areaInfo.lon));
    }

    @Override
    public void onClosed() {
        finish();
    }

    /**
     * A lifeline card of the current location's page (location permission granted): the lifeline
     * post for the card's event and category at the area, under its city name (url).
     */
    @Override
    public void onEventClicked(AreaInfo areaInfo, String url, ReportTop.Lifeline lifeline) {
        // The city name travels under city_name, though it arrives as url; the area code and
        // coordinates come from the passed area.
        startActivity(new Intent(this, LifelinePostActivity.class)
                .putExtra("event_id", lifeline.getEventKey()).putExtra("report_category", lifeline.getReportCategory())
                .putExtra("report_type", lifeline.getReportType()).putExtra("city_name", url)
                .putExtra("jis_code", areaInfo.jis).putExtra("area_lat", areaInfo.lat).putExtra("area_lon", areaInfo.lon));
    }

    /**
     * The location step of home's report answer (AreaEventCallback, location permission granted):
     * the shown area's lifeline opens as its card's tap opens it.
     */
    public void handleLifeline(AreaInfo areaInfo, String code, ReportTop.Lifeline lifeline) {
        onEventClicked(areaInfo, code, lifeline);
    }

    /** A lifeline card of a registered area's page: the map at the shown area with that report type. */
    @Override
    public void onLifelineReportClicked(String areaCode, String subAreaCode, String reportType) {
        // areaCode and subAreaCode are not used; the map centres on whichever page is shown.
        AreaInfo areaInfo = getAreaInfo();
        startActivity(DisasterMapActivity.createCoordinateIntent(this, reportType, areaInfo.lat, areaInfo.lon));
    }
}
