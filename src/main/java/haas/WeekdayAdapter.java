/*
 * List adapter for a calendar header row of weekday names. Positions start at the first day of the
 * week and wrap around. Each view shows the day's short or narrow name, with the full name in its
 * content description.
 */
package haas;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {
    /**
     * One Calendar that getView moves to each day in turn before reading its names.
     */
    public final Calendar calendar = CalendarUtils.getCalendar(null);
    /**
     * Field 7 is Calendar.DAY_OF_WEEK, so this is the number of days in a week, 7 for the
     * Gregorian calendar.
     */
    public final int maxDays = calendar.getMaximum(7);;
    public final int firstDayOffset;
    /**
     * Display style 4 is Calendar.NARROW_FORMAT, used from API 26; below that it is style 1,
     * Calendar.SHORT.
     */
    public static final int rowCount = Build.VERSION.SDK_INT >= 26 ? 4 : 1;

    public WeekdayAdapter () {
        // First day of the week from the calendar; for example Calendar.MONDAY is 2.
        firstDayOffset = calendar.getFirstDayOfWeek();
    }

    @Override
    public final int getCount() {
        return maxDays;
    }

    @Override
    public final Object getItem (int i) {
        int i2 = maxDays;
        if (i >= i2) {
            return null;
        } else {
            // Shifts by the first day and wraps past the maximum: with first day 2 and 7 days,
            // position 6 gives 8, which wraps to 1 (Sunday).
            i += firstDayOffset;
            return Integer.valueOf(i > i2 ? i - i2 : i);
        }
    }

    @Override
    public final long getItemId (int i) {
        return 0L;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View getView (int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        // Same wrap as getItem, so position 0 shows the first day of the week.
        i += firstDayOffset;
        int i2 = maxDays;
        if (i > i2) {
            i -= i2;
        }
        calendar.set(7, i);
        textView.setText(calendar.getDisplayName(7, rowCount, textView.getResources().getConfiguration().locale));
        String string = viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        Object[] args = new Object[1];
        // Style 2 is Calendar.LONG, giving the full day name in the default locale for
        // accessibility.
        args[0] = calendar.getDisplayName(7, 2, Locale.getDefault());
        textView.setContentDescription(String.format(string, args));
        return textView;
    }

    /**
     * Uses the given first day of the week instead of the calendar's own.
     */
    public WeekdayAdapter (int firstDayOffset) {
        this.firstDayOffset = firstDayOffset;
    }
}
