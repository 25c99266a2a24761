package jp.co.weltalin.android.emg.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import haas.AccountSecretStore;
import haas.AreaStore;
import haas.BottomNavigationFragment;
import haas.BottomNavigationListener;
import haas.CommonUtils2;
import haas.HaasLoginHelper;
import haas.NavigationId;
import haas.ProviderHolder2;
import haas.ReportTop;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;
import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * Home screen. Its layout holds the area pager (area_pager) for the per-area event pages and the
 * container of the bottom navigation (fragmentContainerView).
 */
public class AreaEventActivity extends BaseActivity
        implements OneAreaEventFragment.OneAreaFragmentListener, ProviderHolder2<Object>, BottomNavigationListener {
    public static final int INITIAL_STATE = 0;

    /** Set while a location for the shown area is to be asked for; cleared once handled. */
    public boolean shouldRequestLocation;

    /** One event page (OneAreaEventFragment, its index as "number") per area of the area list. */
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom navigation requires activity transitions, requested before the content is set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_event);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pager = findViewById(R.id.area_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return AreaStore.getAreaList(AreaEventActivity.this).size();
            }

            @Override
            public Fragment getItem(int position) {
                OneAreaEventFragment page = new OneAreaEventFragment();
                Bundle args = new Bundle();
                args.putInt("number", position);
                page.setArguments(args);
                return page;
            }
        });
        pager.setCurrentItem(getAreaIndex());
        if (savedInstanceState == null) {
            BottomNavigationFragment.Navigator.show(this, NavigationId.HOME);
            // Zero-tap login: not logged in here, but another of the maker's apps shared its login.
            if (!YJLoginManager.isLoggedIn(this) && AccountSecretStore.getInstance().getRefreshTokenString(this) != null) {
                CommonUtils2.executeAsync(new ZeroTapLoginStarter(this));
            }
        }
    }

    /** The zero-tap login's listener (ZeroTapLoginStarter registers it): the app's login result handling. */
    public class ZeroTapLoginListener extends HaasLoginHelper.HaasLoginCallback {
    }

    /** Index of the area page shown: the one stored as last_area (common preferences). */
    public int getAreaIndex() {
        return getSharedPreferences("common", Context.MODE_MULTI_PROCESS).getInt("last_area", 0);
    }

    /** The area of the page shown, which the map tab opens the map at. */
    @Override
    public AreaInfo getAreaInfo() {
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

    /** Reloads the pages for the stored areas. */
    @Override
    public void refresh() {
        pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSelected(String selectId, String title, String url) {
        CommonUtils2.openWebView(this, url, new WebViewBaseActivity.FromInfo("list"));
    }

    /** The area's "more" (with location permission): the disaster map at the area. */
    @Override
    public void onAreaChanged(AreaInfo areaInfo) {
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
        startActivity(new Intent(this, LifelinePostActivity.class)
                .putExtra("event_id", lifeline.getEventKey()).putExtra("report_category", lifeline.getReportCategory())
                .putExtra("report_type", lifeline.getReportType()).putExtra("city_name", url)
                .putExtra("jis_code", areaInfo.jis).putExtra("area_lat", areaInfo.lat).putExtra("area_lon", areaInfo.lon));
    }

    /** A lifeline card of a registered area's page: the map at the shown area with that report type. */
    @Override
    public void onLifelineReportClicked(String areaCode, String subAreaCode, String reportType) {
        AreaInfo areaInfo = getAreaInfo();
        startActivity(DisasterMapActivity.createCoordinateIntent(this, reportType, areaInfo.lat, areaInfo.lon));
    }
}
