/*
 * Turns a report list into the cards of one area's event screen and answers taps on those cards.
 * updateReports clears the fragment's card containers and may add a disaster card. It then walks
 * the area's lifelines, drops those outside their date window or without a known category, and
 * adds one card per remaining lifeline through the fragment. For each card it appends an analytics
 * parameter map to eventList at the same index, which onItemClick later reads by position. Clicks
 * go to the fragment's listener, gated by fine location permission for the current-location area;
 * loading, cancelling and the keyword are forwarded to an inner OneAreaPresenter.
 */
package haas;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.emg.custom_view.CurrentUserGroupReportCardLayout;
import jp.co.weltalin.android.emg.data.source.LifelineData;
import jp.co.weltalin.android.emg.data.source.LifelineStatus;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.AreaInfo;

import kotlinx.coroutines.Dispatchers;

public final class AreaEventPresenter implements OneAreaContract {
    /**
     * Set through setAreaInfo; while it is null, onItemClick, updateReports and onMoreClicked do
     * nothing.
     */
    public AreaInfo areaInfo;
    /**
     * Holds one parameter map per card added by updateReports, in card order, so entry i describes
     * card i; it is rebuilt from empty on each update.
     */
    public final ArrayList<Map<String, String>> eventList;
    public final OneAreaEventFragment fragment;
    public final OneAreaPresenter reportLoader;
    public final ApiClient repository;
    public final PrefsStore contextProvider;
    /**
     * Hour key formatted as yyyyMMddHH in the Japan locale each time updateReports runs; it is
     * null until then and is sent as the id parameter by getReportParams and onMoreClicked.
     */
    public String dateKey;

    public AreaEventPresenter(OneAreaEventFragment fragment, ApiClient repository, PrefsStore contextProvider) {
        this.fragment = fragment;
        this.repository = repository;
        this.contextProvider = contextProvider;
        this.eventList = new ArrayList<>();
        // Loading state, cancellation and the keyword are all forwarded to this loader, which is
        // built on the main dispatcher.
        reportLoader = new OneAreaPresenter(fragment, Repositories.getPushHistoryAppealRepository(), Dispatchers.getMain());
    }

    @Override
    public void cancel() {
        reportLoader.cancel();
    }

    /**
     * Returns true when more than i hours have passed since date, and false for a null date. With
     * i = 0 any past instant counts; with i = 24 a date becomes old one full day later. The
     * product i * 3600000 is computed in int before widening, so it is exact only for i up to 596.
     */
    public static boolean isOlderThanHours(Date date, int i) {
        if (date == null) {
            return false;
        }
        return new Date().getTime() - date.getTime() > ((long) (i * 3600000));
    }

    @Override
    public void onItemClick(Context context, int i, ReportTop.Lifeline lifeline) {
        if (areaInfo != null) {
            // The bounds check skips only the analytics log, so a click on a position with no
            // stored params still navigates below.
            if (eventList.size() > i) {
                Map<String, String> map = eventList.get(i);
                HashMap hashMap = new HashMap();
                hashMap.put("jis", map.get("jis"));
                hashMap.put("id", map.get("id"));
                hashMap.put("current", map.get("current"));
                String slk = map.get("slk");
                String pos = map.get("pos");
                OneAreaEventFragment oneAreaEventFragment = this.fragment;
                AnalyticsLogger.logClick(oneAreaEventFragment.logSender, "list", slk, pos, hashMap);
            }
            AreaInfo currentArea = this.areaInfo;
            // For the current-location area, the listener receives the fragment's own areaInfo and
            // the name with the prefecture stripped, but only when fine location is granted;
            // otherwise the permission dialog opens instead.
            if (currentArea.currentLocation) {
                String stripPrefectureName = AreaStore.stripPrefectureName(currentArea.name);
                boolean hasPermission = true;
                if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
                if (hasPermission) {
                    OneAreaEventFragment.OneAreaFragmentListener oneAreaFragmentListener = this.fragment.listener;
                    if (oneAreaFragmentListener != null) {
                        oneAreaFragmentListener.onEventClicked(this.fragment.areaInfo, stripPrefectureName, lifeline);
                        return;
                    }
                    return;
                }
                LocationPermissionDialog.show2(this.fragment.requireActivity());
                return;
            }
            // Other areas navigate by area code, sub-area code and the lifeline's report type,
            // with no permission check.
            String areaCode = currentArea.areaCode;
            String subAreaCode = currentArea.subAreaCode;
            String reportType = lifeline.getReportType();
            OneAreaEventFragment.OneAreaFragmentListener oneAreaFragmentListener2 = this.fragment.listener;
            if (oneAreaFragmentListener2 != null) {
                oneAreaFragmentListener2.onLifelineReportClicked(areaCode, subAreaCode, reportType);
            }
        }
    }

    @Override
    public boolean isLoading() {
        return this.reportLoader.isLoading();
    }

    @Override
    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    @Override
    public void setKeyword(String keyword) {
        this.reportLoader.setKeyword(keyword);
    }

    @Override
    public List<Map<String, String>> getEvents() {
        return this.eventList;
    }

    @Override
    public void updateReports(ReportTop reportList) {
        if (this.areaInfo != null) {
            // Clearing the list and both spacer containers first keeps repeated updates from
            // stacking duplicate cards or keeping stale click params.
            this.eventList.clear();
            List<ReportTop.Lifeline> filterLifelinesByArea = reportList.filterLifelinesByArea(this.areaInfo);
            OneAreaEventFragment oneAreaEventFragment = this.fragment;
            oneAreaEventFragment.adapter.topSpacerHolder.container.removeAllViews();
            oneAreaEventFragment.adapter.bottomSpacerHolder.container.removeAllViews();
            ReportTop.Disaster disaster = reportList.getDisaster();
            Context context = this.contextProvider.context;
            if (disaster != null) {
                String title = reportList.getDisaster().getTitle();
                Iterator<CacheEntries.Entry> entries = CacheStore.getInstance().load(context).getEntries().iterator();
                // latest holds the newest flood_disaster entry time in epoch millis and stays 0
                // when none is stored, so with an empty cache the time test passes and only the
                // title decides. Example: newest entry at 10:00 and now 12:30 gives 13:00 < 12:30,
                // false, so no card; from just after 13:00 the card appears.
                long latest = 0;
                while (entries.hasNext()) {
                    CacheEntries.Entry entry = entries.next();
                    if ("flood_disaster".equals(entry.getType())) {
                        latest = Math.max(entry.getDate().getTime(), latest);
                    }
                }
                // the disaster card is shown only when no flood report was stored within the last three hours
                if (TimeUnit.HOURS.toMillis(3) + latest < System.currentTimeMillis() && !TextUtils.isEmpty(title)) {
                    // The card is skipped while the fragment has no context.
                    Context fragmentContext = oneAreaEventFragment.getContext();
                    if (fragmentContext != null) {
                        CurrentUserGroupReportCardLayout currentUserGroupReportCardLayout = (CurrentUserGroupReportCardLayout) LayoutInflater.from(fragmentContext).inflate(2131493022, null);
                        DisasterCardAdapter.SpacerHolder spacerHolder = oneAreaEventFragment.adapter.bottomSpacerHolder;
                        currentUserGroupReportCardLayout.titleView.setText(title);
                        currentUserGroupReportCardLayout.subtitleView.setVisibility(View.GONE);
                        currentUserGroupReportCardLayout.countView.setVisibility(View.VISIBLE);
                        currentUserGroupReportCardLayout.findViewById(2131296504).setVisibility(View.VISIBLE);
                        spacerHolder.container.addView(currentUserGroupReportCardLayout);
                        currentUserGroupReportCardLayout.setOnCardClickListener(new EventAreaClickListener(oneAreaEventFragment, fragmentContext));
                    }
                }
            }
            // i counts cards actually added, not lifelines visited, so skipped lifelines leave no
            // gaps in card positions.
            int i = 0;
            // Recomputed on every update, so the id reported later reflects the hour of the last
            // refresh: a refresh at 14:xx gives that day's yyyyMMdd digits followed by 14.
            this.dateKey = new SimpleDateFormat("yyyyMMddHH", Locale.JAPAN).format(Long.valueOf(System.currentTimeMillis()));
            for (int i2 = 0; i2 < filterLifelinesByArea.size(); i2++) {
                ReportTop.Lifeline lifeline = filterLifelinesByArea.get(i2);
                // Null lifelines and lifelines without a report category are skipped and take no
                // position.
                if (lifeline == null) {
                    continue;
                }
                String reportCategory = lifeline.getReportCategory();
                if (reportCategory == null) {
                    continue;
                }
                // A start date is parsed as midnight of that day in the default time zone. With 0
                // hours the lifeline shows from that midnight on, and an unparsable start date
                // hides it.
                String startDate = lifeline.getStartDate();
                if (startDate != null) {
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    boolean started;
                    try {
                        started = isOlderThanHours(format.parse(startDate), 0);
                    } catch (ParseException e) {
                        Logger.log(e);
                        started = false;
                    }
                    if (!started) {
                        continue;
                    }
                }
                // The end check allows 24 hours past the end day's midnight, so the lifeline stays
                // through the whole end day; an unparsable end date keeps it. A missing start or
                // end date puts no limit on that side.
                String endDate = lifeline.getEndDate();
                if (endDate != null) {
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    boolean expired;
                    try {
                        expired = isOlderThanHours(format.parse(endDate), 24);
                    } catch (ParseException e) {
                        Logger.log(e);
                        expired = false;
                    }
                    if (expired) {
                        continue;
                    }
                }
                ApiClient apiClient = this.repository;
                // The first category whose report category equals the lifeline's wins; with no
                // categories loaded or no match, the lifeline is dropped.
                ReportCategory category = null;
                List<ReportCategory> categories = apiClient.categories;
                if (categories != null) {
                    int size = categories.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ReportCategory candidate = apiClient.categories.get(i3);
                        if (candidate != null && reportCategory.equals(candidate.getReportCategory())) {
                            category = candidate;
                            break;
                        }
                    }
                }
                if (category != null) {
                    // Runs the same first-match search again, this time to resolve the category's
                    // relation types into the LifelineData list that drives the icons; a null
                    // result drops the lifeline.
                    ApiClient apiClient2 = this.repository;
                    List<ReportCategory> categories2 = apiClient2.categories;
                    List list = null;
                    if (categories2 != null) {
                        int size2 = categories2.size();
                        for (int i4 = 0; i4 < size2; i4++) {
                            ReportCategory candidate = apiClient2.categories.get(i4);
                            if (candidate != null && reportCategory.equals(candidate.getReportCategory())) {
                                list = apiClient2.resolveRelations(candidate.getRelationTypes());
                                break;
                            }
                        }
                    }
                    if (list != null) {
                        // For the current-location area, each related data type adds exactly one
                        // icon, chosen from the stored entry that matches both that type and the
                        // lifeline's event key.
                        if (this.areaInfo.currentLocation) {
                            ArrayList icons = new ArrayList();
                            String currentTitle = lifeline.getCurrentTitle();
                            boolean noneMatched = true;
                            Date date = null;
                            for (int i5 = 0; i5 < list.size(); i5++) {
                                LifelineData lifelineData = (LifelineData) list.get(i5);
                                String eventKey = lifeline.getEventKey();
                                String dataType = lifelineData.type;
                                // Only the first stored entry with an equal type and event key is
                                // used.
                                Iterator<CacheEntries.Entry> storedEntries = CacheStore.getInstance().load(context).getEntries().iterator();
                                CacheEntries.Entry match = null;
                                while (storedEntries.hasNext()) {
                                    CacheEntries.Entry entry = storedEntries.next();
                                    if (dataType.equals(entry.getType()) && eventKey.equals(entry.getEventKey())) {
                                        match = entry;
                                        break;
                                    }
                                }
                                String iconUrl = lifelineData.defaultIconUrl;
                                if (match != null) {
                                    // The date is the newest among the matched data types and is
                                    // used for both the freshness check and the timestamp label.
                                    Date matchDate = match.getDate();
                                    // The first match's date is taken even when null, and a later
                                    // non-null date replaces it only if it is newer.
                                    if (date == null || (matchDate != null && matchDate.after(date))) {
                                        date = matchDate;
                                    }
                                    String statusIconUrl = null;
                                    // The status whose level equals the entry's level supplies the
                                    // icon; with no such status, or a null or empty URL, the data
                                    // type's default icon stays.
                                    for (int i6 = 0; i6 < lifelineData.statuses.size(); i6++) {
                                        LifelineStatus lifelineStatus = (LifelineStatus) lifelineData.statuses.get(i6);
                                        if (lifelineStatus.level == match.getLevel()) {
                                            statusIconUrl = lifelineStatus.iconUrl;
                                            break;
                                        }
                                    }
                                    if (!StringUtils.isNullOrEmpty(statusIconUrl)) {
                                        iconUrl = statusIconUrl;
                                    }
                                    icons.add(iconUrl);
                                    noneMatched = false;
                                } else {
                                    // Unmatched types still add their default icon, so icons has
                                    // one entry per data item, but they leave noneMatched true.
                                    icons.add(iconUrl);
                                }
                            }
                            // Example: an expiration hour of 6 and a newest match 7 hours old
                            // clears all icons; a null date never counts as old here.
                            boolean isOlderThanHours = isOlderThanHours(date, category.getExpirationHour());
                            if (noneMatched || isOlderThanHours) {
                                icons.clear();
                            }
                            // The sub text is the resource string formatted with the category's
                            // expiration hours when icons is empty; otherwise it is the newest
                            // match time as month, day and time followed by 更新, or empty when that
                            // time is null. The last argument is false here and true for other
                            // areas.
                            oneAreaEventFragment.addReportCard(i, lifeline, currentTitle, icons.size() == 0 ? String.format(Locale.JAPANESE, oneAreaEventFragment.getResources().getString(2131886432), Integer.valueOf(category.getExpirationHour())) : date != null ? new SimpleDateFormat("M月d日 HH:mm 更新", Locale.JAPAN).format(date) : "", icons, false);
                        } else {
                            // Other areas get the lifeline's area title and sub text with an empty
                            // icon list.
                            ArrayList icons2 = new ArrayList();
                            oneAreaEventFragment.addReportCard(i, lifeline, lifeline.getAreaTitle(), lifeline.getAreaSubText(), icons2, true);
                        }
                        // Incremented after addReportCard, so the card gets the 0-based index
                        // while pos is 1-based: the first card is added at 0 and logged as pos 1.
                        i++;
                        String eventKey2 = lifeline.getEventKey();
                        String jisCode = this.areaInfo.getJisCode();
                        boolean isCurrent = this.areaInfo.currentLocation;
                        HashMap<String, String> hashMap = new HashMap<>();
                        // onItemClick logs these params for this card, passing slk and pos as
                        // separate arguments.
                        hashMap.put("slk", "ureporeg");
                        hashMap.put("pos", String.valueOf(i));
                        hashMap.put("jis", jisCode);
                        hashMap.put("id", eventKey2);
                        hashMap.put("current", isCurrent ? "1" : "0");
                        this.eventList.add(hashMap);
                    }
                }
            }
        }
    }

    @Override
    public Map getReportParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("jis", this.areaInfo.getJisCode());
        hashMap.put("id", this.dateKey);
        return hashMap;
    }

    @Override
    public void onMoreClicked(Context context) {
        if (this.areaInfo != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("jis", this.areaInfo.getJisCode());
            hashMap.put("id", this.dateKey);
            OneAreaEventFragment oneAreaEventFragment = this.fragment;
            // Logged before the permission check, so the click is recorded even when only the
            // dialog appears.
            AnalyticsLogger.logClick(oneAreaEventFragment.logSender, "list", "disaster", "1", hashMap);
            // With fine location granted, the listener is told to switch to this area; without it,
            // the permission dialog opens.
            if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                AreaInfo currentArea = this.areaInfo;
                OneAreaEventFragment.OneAreaFragmentListener oneAreaFragmentListener = oneAreaEventFragment.listener;
                if (oneAreaFragmentListener != null) {
                    oneAreaFragmentListener.onAreaChanged(currentArea);
                    return;
                }
                return;
            }
            LocationPermissionDialog.show2(oneAreaEventFragment.requireActivity());
        }
    }
}
