package jp.co.weltalin.android.emg.view;

import haas.ReportTop;

/**
 * Home's report request and its answer together (AreaEventCallback hands them to ApiRequestTask).
 */
public final class EventPair {

    public final AreaEventActivity.ReportRequest callback;
    public final ReportTop listener;

    public EventPair(AreaEventActivity.ReportRequest callback, ReportTop listener) {
        this.callback = callback;
        this.listener = listener;
    }
}
