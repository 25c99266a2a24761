/*
 * Drives the city-selection screen of an area picker. start builds one disabled index tab per
 * IndexLetter except "#" and records the login status for tracking. loadCities asks the repository
 * for a tab's cities and, in its callback, groups them by index letter, sorts each group, appends
 * the groups to the fragment's list and enables the tabs that have cities. selectIndex scrolls the
 * list to a letter's group, and onCitySelected opens the evacuation-site page for the chosen city.
 * All view state lives in the fragment, which the presenter reads and writes directly.
 */
package haas;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity;

public final class CityListPresenter implements AreaSelectPresenter
{
    public final Application application;
    public final AnalyticsScreen screenTracker;
    public final AreaRepository repository;
    public final AreaSelectFragment view;
    
    public CityListPresenter(final AreaSelectFragment view, final AreaRepository repository, final Application application) {
        // Uses the default page-view tracker for this screen; its arguments are passed through as
        // they are.
        this(view, repository, application, new AnalyticsScreen(6, "notebook-shelter-search-area-pref-city", "2080513529"));
    }

    /** The same city list under another screen's page view (the hazard map's, HazardCityListPresenter). */
    public CityListPresenter(final AreaSelectFragment view, final AreaRepository repository, final Application application, final AnalyticsScreen screenTracker) {
        this.screenTracker = screenTracker;
        this.view = view;
        this.repository = repository;
        this.application = application;
    }
    
    @Override
    public final void close() {
        // Closing finishes the whole host activity, not just the fragment.
        this.view.getActivity().finish();
    }
    
    /** Opens the city's evacuation sites: the same map page as the shelter-area screen's city rows (ShelterAreaPresenter.showEvacuationSites). */
    @Override
    public void onCitySelected(final City city) {
        final Intent intent = new Intent(this.view.getActivity(), EvacuationSiteRegisterActivity.class);
        // The city's code is appended as the last query value of the page address.
        intent.putExtra("url", "https://crisis.example/map/result/?z=15&fav=1&jis=".concat(city.code));
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task, which
        // receives the intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.view.startActivity(intent);
    }

    @Override
    public final void selectIndex(final IndexLetter letter) {
        int position = 0;
        AreaSelectFragment view;
        while (true) {
            view = this.view;
            final ArrayList areas = view.areas;
            if (position >= areas.size()) {
                position = -1;
                break;
            }
            if (letter.equals(((AreaGroup)areas.get(position)).letter)) {
                break;
            }
            position++;
        }
        view.areaList.smoothScrollToPosition(position);
    }
    
    @Override
    public final void loadCities(final TabItem tabItem) {
        final Callback<List<City>> callback = new Callback<List<City>>() {
            @Override
            public final void onResult(final Serializable result) {
                final List cities = (List)result;
                for (int i = 0; i < cities.size(); ++i) {
                    // Each city gets a CITY link starting at slot 1, so slot 0 keeps whatever was
                    // there before. Three cities fill slots 1 to 3.
                    view.navigator.itemLinks.add(i + 1, ItemLinkModule.Link.CITY);
                }
                view.navigator.notifyChanged();
                final HashMap groups = StackTraceTrimmer.groupByIndex(cities);
                int position = 1;
                // Copying into a TreeMap visits the groups in key order, which for the enum
                // IndexLetter is its declaration order, whatever order the HashMap holds.
                for (final Iterator iterator = new TreeMap<>(groups).entrySet().iterator(); iterator.hasNext(); ) {
                    final Map.Entry entry = (Map.Entry)iterator.next();
                    final List value = (List)entry.getValue();
                    final ArrayList sorted = new ArrayList<>();
                    sorted.addAll(value);
                    // Cities inside a group are ordered by CityComparator(0) before the group is
                    // stored.
                    Collections.sort(sorted, new CityComparator(0));
                    final IndexLetter key = (IndexLetter)entry.getKey();
                    final AreaSelectFragment fragment = view;
                    final ArrayList areas = fragment.areas;
                    // position is the running row at which this group starts. It begins at 1 and
                    // grows by each group's size, so groups of 3 and 2 cities start at 1 and 4.
                    areas.add(new AreaGroup(key, sorted, position));
                    // A new adapter over the whole areas list is set after each group is appended,
                    // so the list shows every group added so far.
                    final AreaSelectFragment.AreaGroupAdapter adapter = fragment.new AreaGroupAdapter(fragment.getContext(), areas);
                    fragment.areaList.setAdapter(adapter);
                    final IndexLetter tabKey = (IndexLetter)entry.getKey();
                    final TextView tab = fragment.findTab(tabKey);
                    if (tab != null) {
                        // tabIndex becomes one past the index of the child whose text equals the
                        // letter's label, or 0 when no child matches. A match at child 2 gives 3.
                        int tabIndex = 0;
                        while (true) {
                            if (tabIndex >= fragment.tabContainer.getChildCount()) {
                                tabIndex = 0;
                                break;
                            }
                            final TextView child = (TextView)fragment.tabContainer.getChildAt(tabIndex);
                            if (tabKey.label.toString().contentEquals(child.getText())) {
                                tabIndex++;
                                break;
                            }
                            tabIndex++;
                        }
                        tab.setOnClickListener(new TabClickListener(fragment, tabKey, tabIndex));
                        // Only letters that have cities get enabled; start leaves every tab
                        // disabled until this point.
                        tab.setEnabled(true);
                    }
                    position += sorted.size();
                }
            }
        };
        this.repository.fetchCities(tabItem, callback);
    }
    
    @Override
    public final void start() {
        // Login status 1 is recorded when authentication is supported, and 2 when it is not.
        int supportedState = 1;
        final AreaSelectFragment view = this.view;
        java.util.Objects.requireNonNull(view);
        for (final IndexLetter letter : IndexLetter.values()) {
            // The "#" letter never gets a tab or an INDEX link.
            if (!letter.label.toString().equals("#")) {
                final TextView tab = new TextView(new ThemedContext(view.getContext(), 2131952776));
                tab.setText(letter.label.toString());
                tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tab.setBackground(view.getResources().getDrawable(2131230879));
                view.tabContainer.addView(tab);
                final Counter callbacks = view.callbacks;
                // The counter is read before it is incremented, so the first tab takes the
                // counter's current value and each later tab takes the next one.
                final int position = callbacks.value;
                callbacks.increment();
                view.navigator.listLinks.add(position, ListLinkModule.Link.INDEX);
                // The tab just added is looked up by its letter and disabled until loadCities
                // finds cities for it.
                final TextView addedTab = view.findTab(letter);
                if (addedTab != null) {
                    addedTab.setEnabled(false);
                }
            }
        }
        final HaasLoginHelper helper = HaasLoginHelper.INSTANCE;
        final boolean supported = HaasLoginHelper.isAuthSupported(this.application);
        final ScreenLogger navigator = view.navigator;
        navigator.pageParams.loginStatus = !supported ? 2 : supportedState;
        // notifyChanged runs after loginStatus is set, and the page view is tracked last.
        navigator.notifyChanged();
        this.screenTracker.track();
    }
}
