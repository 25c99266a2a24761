/*
 * Looks up the emergency card's title, level, period, badge, detail and date views once inflation
 * has finished and keeps them in public fields. The code that binds the card then reaches them
 * directly, without searching the view tree on every bind.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.emg.R;

/**
 * Card of an emergency-level alert: a title band, badge, detail line, period and date in the
 * level's colour (bound by DisasterCardAdapter), with the alert's item list and image.
 */
public class CurrentEmergencyCardLayout extends CurrentCardLayout {

    public TextView titleText;
    public View levelStripe;
    public View levelFrame;
    public View levelBadge;
    public TextView periodText;
    public TextView badgeText;
    public TextView detailText;
    public TextView dateText;

    public CurrentEmergencyCardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fields stay null until this runs, so nothing may bind the card earlier. Calling super
     * first keeps CurrentCardLayout's own handling. An id missing from the layout leaves its field
     * null, and a view that is not a TextView makes its cast throw.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.title);
        levelStripe = findViewById(R.id.emergency_level_stripe);
        levelFrame = findViewById(R.id.emergency_level_frame);
        levelBadge = findViewById(R.id.emergency_level_badge);
        periodText = (TextView) findViewById(R.id.emergency_period);
        badgeText = (TextView) findViewById(R.id.emergency_badge);
        detailText = (TextView) findViewById(R.id.detail);
        dateText = (TextView) findViewById(R.id.time);
    }
}
