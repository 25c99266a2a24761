/*
 * Checks the static helpers in haas.CustomLogAnalytics that roll a stored retention value forward
 * to a new day, week or month, and the helper that finds the date a week starts on.
 */
package jp.co.weltalin.android.customlog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rule behind the session dwell's retention (day, week and month): each stored value is the
 * date of the last use and one bit per period since, newest first.
 */
public class SessionRetentionTest {

    @Test
    public void daysOfUseAreKeptAsBitsNewestFirst() {
        assertEquals("20261214", haas.CustomLogAnalytics.expandRetention('d', "20261214", ""));
        assertEquals("20261215:1", haas.CustomLogAnalytics.expandRetention('d', "20261215", "20261214"));
        // Two days after the last use, a 0 for the skipped day and a 1 for the last-use day go in
        // front of the older bits, giving 011.
        assertEquals("20261217:011", haas.CustomLogAnalytics.expandRetention('d', "20261217", "20261215:1"));
        // A second session on the same day changes nothing but the date.
        assertEquals("20261217:011", haas.CustomLogAnalytics.expandRetention('d', "20261217", "20261217:011"));
        // A stored value that is no retention is dropped.
        assertEquals("", haas.CustomLogAnalytics.expandRetention('d', "20261217", "yesterday:1"));
    }

    @Test
    public void weeksCountFromMondayAndMonthsIgnoreDays() {
        // A mid-week day maps to the date of the Monday that starts its week; Calendar months
        // count from zero, hence the DECEMBER constant.
        assertEquals("20261214", haas.CustomLogAnalytics.weekStart(
                new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 17).getTimeInMillis()));
        // Weeks compare by their Monday date, so the following Monday adds one bit for the
        // previous week.
        assertEquals("20261221:1", haas.CustomLogAnalytics.expandRetention('w', "20261221", "20261214"));
        // Months use year and month only. Two months later adds 0 for the skipped month and 1 for
        // the last one, even across the year's end.
        assertEquals("202402:011", haas.CustomLogAnalytics.expandRetention('m', "202402", "202312:1"));
    }
}
