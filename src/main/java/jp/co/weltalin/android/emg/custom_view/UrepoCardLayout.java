/*
 * Finds the title and time views of a user report card after inflation and fills them from a
 * report and its category. The image is left to the base class's bindImage.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import haas.CategoryInfo;
import haas.CommonUtils2;
import haas.ReportEvent;

import jp.co.weltalin.android.emg.R;

/**
 * Card of a user report event: the category's title and image and the time of the report.
 */
public class UrepoCardLayout extends CurrentEventBaseLayout {

    public TextView titleText;
    public TextView timeText;

    public UrepoCardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so bind must not be called before that.
        titleText = (TextView) findViewById(R.id.title);
        timeText = (TextView) findViewById(R.id.time);
    }

    /**
     * Shows the report; without a category for user reports the card keeps what it showed.
     */
    public final void bind(ReportEvent report, CategoryInfo categoryInfo) {
        if (categoryInfo == null) {
            return;
        }
        titleText.setText(categoryInfo.name);
        // The report's time is formatted with the month-day, 24-hour pattern given here.
        timeText.setText(CommonUtils2.formatTime(report.occurredTime, "M月d日 H:mm", false));
        bindImage(report, categoryInfo);
    }
}
