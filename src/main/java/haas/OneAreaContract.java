/*
 * Declares what an area event page needs from its presenter: cancelling, a loading flag, area and
 * keyword input, the event list, report updates and parameters, and item and more clicks.
 */
package haas;

import android.content.Context;

import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * The presenter of one area's event page (OneAreaEventFragment): the area's user report cards,
 * their click logging and the push history badge.
 */
public interface OneAreaContract {
    void cancel();

    void onItemClick(Context context, int i, ReportTop.Lifeline lifeline);

    boolean isLoading();

    void setAreaInfo(AreaInfo areaInfo);

    void setKeyword(String keyword);

    List<Map<String, String>> getEvents();

    void updateReports(ReportTop reportList);

    Map getReportParams();

    void onMoreClicked(Context context);
}
