/*
 * Wraps the list of posted report entries; both getters return the same live list, so a change
 * made through one shows in the other.
 */
package haas;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user reports that this device posted, as CacheStore keeps them.
 */
public final class CacheEntries {
    public final ArrayList<Entry> entries;

    public CacheEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    public final List<Entry> getEntries() {
        return entries;
    }

    public final List<Entry> getAll() {
        return entries;
    }

    /**
     * One posted report: its id, the posting's key (e.g. "123_urepo" for a report on an event),
     * its report type (e.g. "flood_disaster"), the event key of the lifeline it reports on, its
     * level and when it was posted.
     */
    public static final class Entry {
        /**
         * Public and mutable because Gson fills these fields directly from the stored JSON.
         */
        public String id;
        public String key;
        public String reportType;
        public String eventKey;
        /**
         * Stays 0 when the stored JSON lacks it.
         */
        public int level;
        /**
         * Epoch milliseconds; getDate builds a new Date on each call, so changing the returned
         * Date leaves the entry unchanged.
         */
        public long date;

        public final String getKey() {
            return key;
        }

        public final String getType() {
            return reportType;
        }

        public final String getEventKey() {
            return eventKey;
        }

        public final int getLevel() {
            return level;
        }

        public final Date getDate() {
            return new Date(date);
        }
    }
}
