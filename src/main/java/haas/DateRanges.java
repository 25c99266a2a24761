/*
 * Formats epoch-millisecond timestamps, alone or as a start–end pair, choosing for each side
 * whether to show the year. The rule is to drop the year when it matches the current year and to
 * keep it when the two ends fall in different years. formatDateRange handles pairs, formatDate
 * handles one value, and both end in the two pattern formatters.
 */
package haas;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateRanges {
    /**
     * A null end is left null in the result, and the other end goes through formatDate; two nulls
     * give a pair of nulls.
     */
    public static ValuePair<String, String> formatDateRange(Long l, Long l2) {
        if (l == null) {
            if (l2 == null) {
                return new ValuePair<>(null, null);
            }
            return new ValuePair<>(null, formatDate(l2));
        } else if (l2 == null) {
            return new ValuePair<>(formatDate(l), null);
        } else {
            Calendar today = CalendarUtils.getTodayCalendar();
            Calendar start = CalendarUtils.getCalendar(null);
            start.setTimeInMillis(l.longValue());
            Calendar end = CalendarUtils.getCalendar(null);
            end.setTimeInMillis(l2.longValue());
            // Field 1 is Calendar.YEAR. If the two ends fall in different years, both show the
            // year so that neither is ambiguous.
            if (start.get(1) != end.get(1)) {
                Locale locale = Locale.getDefault();
                return new ValuePair<>(formatYearMonthDay(l.longValue(), locale), formatYearMonthDay(l2.longValue(), locale));
            } else if (start.get(1) == today.get(1)) {
                Locale locale2 = Locale.getDefault();
                return new ValuePair<>(formatMonthDay(l.longValue(), locale2), formatMonthDay(l2.longValue(), locale2));
            } else {
                Locale locale3 = Locale.getDefault();
                return new ValuePair<>(formatMonthDay(l.longValue(), locale3), formatYearMonthDay(l2.longValue(), locale3));
            }
        }
    }

    public static String formatDate(long j) {
        Calendar today = CalendarUtils.getTodayCalendar();
        Calendar date = CalendarUtils.getCalendar(null);
        date.setTimeInMillis(j);
        // Only the year is compared, so a date in the current year gets the month-day form
        // whatever its month.
        if (today.get(1) == date.get(1)) {
            return formatMonthDay(j, Locale.getDefault());
        }
        return formatYearMonthDay(j, Locale.getDefault());
    }

    public static String formatMonthDay(long j, Locale locale) {
        return CalendarUtils.getFormat("MMMd", locale).format(new Date(j));
    }

    public static String formatYearMonthDay(long j, Locale locale) {
        return CalendarUtils.getFormat("yMMMd", locale).format(new Date(j));
    }
}
