/*
 * A LinearLayout card that finds its title, subtitle, count, header, card section and icon views
 * once inflation finishes and exposes them as public fields for callers to fill. Clicks are
 * attached to the inner card section, not to the layout itself.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.emg.R;

public class CurrentUserGroupReportCardLayout extends LinearLayout {
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public LinearLayout headerLayout;
    public LinearLayout cardLayout;
    public ImageView iconView;

    public CurrentUserGroupReportCardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.post_title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        countView = (TextView) findViewById(R.id.post_exist_count);
        headerLayout = (LinearLayout) findViewById(R.id.post_info_header);
        cardLayout = (LinearLayout) findViewById(R.id.section_card);
        iconView = (ImageView) findViewById(R.id.post_category_icon);
    }

    public void setOnCardClickListener(View.OnClickListener l) {
        // cardLayout is set only in onFinishInflate, so this must be called after inflation has
        // finished.
        cardLayout.setOnClickListener(l);
    }

    public CurrentUserGroupReportCardLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Lets a default style attribute apply; it sets no fields, because the views are found
        // later in onFinishInflate.
        super(context, attrs, defStyleAttr);
    }
}
