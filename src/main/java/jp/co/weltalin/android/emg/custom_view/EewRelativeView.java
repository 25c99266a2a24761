/*
 * Fills an earthquake early-warning notice layout from an EarthquakeRecord. It sets the intensity
 * box (number plus optional suffix), the place list, the alarm level and its heading, a big or
 * small strength wording, and a multi-line text of epicenter, magnitude and origin time. Each call
 * looks up the child views by id and sets both text and visibility, so a reused layout shows only
 * the current record.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import haas.CommonUtils2;
import haas.EarthquakeRecord;

import jp.co.weltalin.android.emg.R;

public class EewRelativeView extends ConstraintLayout {
    public EewRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EewRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindEventDetails(EarthquakeRecord earthquakeRecord) {
        String intensityLabel = earthquakeRecord.getPayload().getMaxIntensity();
        int alarmIntLevel = earthquakeRecord.getPayload().getAlarmLevel();
        boolean intensityHidden = false;

        // With no intensity, an alarm level of 0 hides both the box and the alarm heading. Any
        // other alarm level shows "-" in the box instead.
        if (TextUtils.isEmpty(intensityLabel)) {
            if (alarmIntLevel == 0) {
                View intensityBox = findViewById(R.id.notice_eew_intense_box);
                intensityBox.setVisibility(View.GONE);

                View alarmKomidashi = findViewById(R.id.notice_eew_alarm_komidashi);
                alarmKomidashi.setVisibility(View.GONE);
                intensityHidden = true;
            } else {
                intensityLabel = "-";

            }
        }

        if (!intensityHidden) {
            // Two or more characters split into a number and a suffix; for example, "5強" becomes
            // "5" plus "強".
            if (intensityLabel.length() >= 2) {
                View intensityBox = findViewById(R.id.notice_eew_intense_box);
                intensityBox.setVisibility(View.VISIBLE);

                TextView intensityText = findViewById(R.id.notice_eew_intense_number);
                intensityText.setText(intensityLabel.substring(0, 1));

                TextView intensitySuffixText = findViewById(R.id.notice_eew_intense_char);
                intensitySuffixText.setVisibility(View.VISIBLE);
                intensitySuffixText.setText(intensityLabel.substring(1));
            } else {
                // A single character, such as "7" or the "-" placeholder, shows alone, and the
                // suffix view is GONE.
                View intensityBox = findViewById(R.id.notice_eew_intense_box);
                intensityBox.setVisibility(View.VISIBLE);

                TextView huiLabel = findViewById(R.id.notice_eew_intense_char);
                huiLabel.setVisibility(View.GONE);

                TextView intensityText = findViewById(R.id.notice_eew_intense_number);
                intensityText.setText(intensityLabel);
            }
        }

        String place = earthquakeRecord.getPayload().getPlace();
        TextView placeText = findViewById(R.id.notice_eew_prefList);
        if (CommonUtils2.isNullOrEmpty(place)) {
            placeText.setVisibility(View.GONE);
        } else {
            placeText.setVisibility(View.VISIBLE);
            placeText.setText(place);
        }

        int alarmLevel = earthquakeRecord.getPayload().getAlarmLevel();
        // Only alarm levels above 5 show the number, its unit view and the heading. Levels from 1
        // to 5 hide the heading.
        if (alarmLevel > 5) {
            TextView alarmIntLevelText = findViewById(R.id.notice_eew_alarmIntLevel);
            alarmIntLevelText.setText(String.valueOf(alarmLevel));
            alarmIntLevelText.setVisibility(View.VISIBLE);

            findViewById(R.id.notice_eew_alarmIntLevel_kai).setVisibility(View.VISIBLE);

            View alarmKomidashi = findViewById(R.id.notice_eew_alarm_komidashi);
            alarmKomidashi.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.notice_eew_alarm_komidashi).setVisibility(View.GONE);
        }

        TextView strength = findViewById(R.id.notice_eew_strength);
        // The rank uses the raw payload intensity, not the "-" placeholder. Ranks above 3 mean
        // "5弱" or stronger and pick the big wording; unmatched values rank -1 and pick the small
        // one.
        strength.setText(
                getContext().getResources().getString(
                        getRank(earthquakeRecord.getPayload().getMaxIntensity()) > 3
                                ? R.string.notice_eew_strength_str_big
                                : R.string.notice_eew_strength_str_small
                )
        );

        StringBuilder builder = new StringBuilder();
        if (!CommonUtils2.isNullOrEmpty(earthquakeRecord.getPayload().getEpicenter())) {
            String epicenter = earthquakeRecord.getPayload().getEpicenter();
            builder.append(getResources().getString(R.string.earthquake_info_epicenter, epicenter));
        }
        if (!CommonUtils2.isNullOrEmpty(earthquakeRecord.getPayload().getMagnitude())) {
            // A newline is added only once the builder already has text, so the first line never
            // starts with a blank line.
            builder.append(CommonUtils2.isNullOrEmpty(builder.toString()) ? "" : "\n");
            builder.append(
                    getResources().getString(
                            R.string.earthquake_info_magnitude,
                            earthquakeRecord.getPayload().getMagnitude()
                    )
            );
        }
        if (!CommonUtils2.isNullOrEmpty(earthquakeRecord.getPayload().getOriginTime())) {
            long parseCompactDate = CommonUtils2.parseCompactDate(earthquakeRecord.getPayload().getOriginTime());
            // An origin time that parses to 0 adds no line.
            if (parseCompactDate != 0) {
                builder.append(CommonUtils2.isNullOrEmpty(builder.toString()) ? "" : "\n");
                builder.append(
                        getResources().getString(
                                R.string.earthquake_info_occurred,
                                CommonUtils2.formatTime(parseCompactDate, "HH時mm分ss秒", false)
                        )
                );
            }
        }
        TextView estimate = findViewById(R.id.notice_eew_estimation);
        // If epicenter, magnitude and time are all missing, the estimation view is hidden.
        if (CommonUtils2.isNullOrEmpty(builder.toString())) {
            estimate.setVisibility(View.GONE);
        } else {
            estimate.setVisibility(View.VISIBLE);
            estimate.setText(builder.toString());
        }
    }

    /**
     * Returns the position in the ordered scale, or -1 when there is no match. For example, "4"
     * gives 3 and "5弱" gives 4; null or "-" gives -1, because equals never matches them.
     */
    private static int getRank(String intensityString) {
        String[] strArr = new String[]{"1", "2", "3", "4", "5弱", "5強", "6弱", "6強", "7"};
        for (int i = 0; i < 9; i++) {
            if (strArr[i].equals(intensityString)) {
                return i;
            }
        }
        return -1;
    }
}
