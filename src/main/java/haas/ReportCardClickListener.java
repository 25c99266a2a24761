/*
 * Captures the fragment, context, card position and lifeline when it is created, and on a click
 * hands them unchanged to the fragment's presenter. The presenter is read at click time, so a
 * click that arrives while it is null does nothing. Clicks reach onViewClicked through
 * BaseClickListener.
 */
package haas;

import android.content.Context;
import android.view.View;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

/**
 * Tap on a user report card of the event list: the presenter logs it and opens the report.
 */
public final class ReportCardClickListener extends BaseClickListener {
    public final OneAreaEventFragment fragment;
    public final Context context;
    public final int position;
    public final ReportTop.Lifeline lifeline;

    public ReportCardClickListener(OneAreaEventFragment fragment, Context context, int position, ReportTop.Lifeline lifeline) {
        this.fragment = fragment;
        this.context = context;
        this.position = position;
        this.lifeline = lifeline;
    }

    @Override
    public void onViewClicked(View view) {
        OneAreaContract presenter = this.fragment.presenter;
        if (presenter != null) {
            presenter.onItemClick(this.context, this.position, this.lifeline);
        }
    }
}
