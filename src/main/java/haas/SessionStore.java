/*
 * Keeps one timing tracker per key, built from a type and a subtype string, and uses it to measure
 * how long a logged session lasts. Callers create a tracker with putSession, fetch it with
 * getSession, and then bracket activity with begin and end. Nested begins are only counted; only
 * the outermost begin and end pair stamps the start and stop times. While open, begin also checks
 * whether CustomLogUtil reports an interruption and records paused spans. toMap turns a tracker
 * into string parameters for logging.
 */
package haas;

import android.os.SystemClock;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogUtil;

public final class SessionStore {

    public static final SessionStore INSTANCE;

    /**
     * Trackers are keyed by CustomLogAnalytics.makeBaseKey of type and subtype.
     */
    public HashMap<String, SessionTracker> sessions;

    static {
        // The map is set before INSTANCE is assigned, so INSTANCE is never seen with a null map.
        SessionStore store = new SessionStore();
        store.sessions = new HashMap<>();
        INSTANCE = store;
    }

    /**
     * Timing and context values for one session; begin, end and reset lock on the tracker itself.
     */
    public final class SessionTracker {

        public String from;

        public String scheme;

        public String to;

        public String dret;

        public String wret;

        public String mret;

        public int sec = 0;

        public int insec = 0;

        public long strtts = 0L;

        public long stopts = 0L;

        public long startUptime = 0L;

        /**
         * Stop time of the previous session, copied from stopts by reset.
         */
        public long lstop = 0L;

        /**
         * Comma-separated pause spans written as start-stop in epoch seconds, for example
         * 100-130,200-215; the text never grows past 300 characters.
         */
        public String ints = "";

        public boolean paused = false;

        public long pauseStart = 0L;

        public long pauseUptime = 0L;

        public final HashMap<String, String> extras = new HashMap<>();

        /**
         * Counts open begin calls; only the change from 0 to 1 and the change from 1 to 0 stamp
         * times.
         */
        public int depth = 0;

        public int attributeCount = 0;

        public final String type;

        public final String subtype;

        public SessionTracker(String str, String str2) {
            // The type falls back to app when the given value fails CustomLogUtil.isNotEmpty; the
            // subtype is kept as passed.
            this.type = !CustomLogUtil.isNotEmpty(str) ? "app" : str;
            this.subtype = str2;
        }

        public final synchronized void reset() {
            // The current stop time is saved into lstop before clearing, so the next session still
            // reports when this one stopped. Type and subtype are final and survive the reset.
            this.lstop = this.stopts;
            this.from = "";
            this.scheme = "";
            this.to = "";
            this.sec = 0;
            this.insec = 0;
            this.ints = "";
            this.paused = false;
            this.pauseStart = 0;
            this.pauseUptime = 0;
            this.strtts = 0;
            this.stopts = 0;
            this.startUptime = 0;
            this.dret = "";
            this.wret = "";
            this.mret = "";
            this.depth = 0;
            this.attributeCount = 0;
            this.extras.clear();
        }

        /**
         * __type, __sec and __atvty are always present. Other fields appear only when they are
         * positive or non-empty, so a freshly reset tracker adds at most __stype and __lstop to
         * those three.
         */
        public final HashMap<String, String> toMap() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("__type", this.type);
            if (CustomLogUtil.isNotEmpty(this.subtype)) {
                hashMap.put("__stype", this.subtype);
            }
            hashMap.put("__sec", Integer.toString(this.sec));
            int insec = this.insec;
            if (insec > 0) {
                hashMap.put("__insec", Integer.toString(insec));
            }
            long strtts = this.strtts;
            if (strtts > 0) {
                hashMap.put("__strtts", Long.toString(strtts));
            }
            long stopts = this.stopts;
            if (stopts > 0) {
                hashMap.put("__stopts", Long.toString(stopts));
            }
            long lstop = this.lstop;
            if (lstop > 0) {
                hashMap.put("__lstop", Long.toString(lstop));
            }
            if (CustomLogUtil.isNotEmpty(this.ints)) {
                hashMap.put("__ints", this.ints);
            }
            if (CustomLogUtil.isNotEmpty(this.from)) {
                hashMap.put("__from", this.from);
            }
            if (CustomLogUtil.isNotEmpty(this.scheme)) {
                hashMap.put("__scheme", this.scheme);
            }
            if (CustomLogUtil.isNotEmpty(this.to)) {
                hashMap.put("__to", this.to);
            }
            if (CustomLogUtil.isNotEmpty(this.dret)) {
                hashMap.put("__dret", this.dret);
            }
            if (CustomLogUtil.isNotEmpty(this.wret)) {
                hashMap.put("__wret", this.wret);
            }
            if (CustomLogUtil.isNotEmpty(this.mret)) {
                hashMap.put("__mret", this.mret);
            }
            HashMap<String, String> extras = this.extras;
            if (extras.size() > 0) {
                // Extras merge after the standard fields, so an extra with the same key overrides
                // them. The one exception is __atvty, which is written last.
                hashMap.putAll(extras);
            }
            hashMap.put("__atvty", Integer.toString(this.attributeCount));
            return hashMap;
        }

        /**
         * Returns the start time in epoch seconds for the outermost begin and 0 for a nested one.
         * For example, a first begin when the clock reads 5000 s returns 5000, and a second begin
         * returns 0.
         */
        public final synchronized Long begin() {
            long currentTimeMillis = System.currentTimeMillis();
            long uptimeMillis = SystemClock.uptimeMillis();
            long divisor = ((long) 1000);
            long nowSeconds = currentTimeMillis / divisor;
            long uptimeSeconds = uptimeMillis / divisor;
            Long result = 0L;
            if (this.depth == 0) {
                this.strtts = nowSeconds;
                this.startUptime = uptimeSeconds;
                result = Long.valueOf(nowSeconds);
            }
            this.depth++;
            this.attributeCount++;
            // A non-empty interruption opens a pause. The next begin without one closes it: the
            // elapsed uptime seconds are added to insec and the span is appended to ints.
            boolean interrupted = CustomLogUtil.isNotEmpty(CustomLogUtil.currentInterruption());
            if (this.paused && !interrupted) {
                this.insec = (int) (((long) this.insec) + (uptimeSeconds - this.pauseUptime));
                StringBuilder sb = new StringBuilder();
                if (this.ints.length() > 0) {
                    sb.append(this.ints);
                    sb.append(',');
                }
                sb.append(this.pauseStart);
                sb.append('-');
                sb.append(nowSeconds);
                // If appending would pass 300 characters, ints keeps its old value and this span
                // is left out of the list, though insec still counts it.
                if (sb.length() <= 300) {
                    this.ints = sb.toString();
                }
                this.paused = false;
                this.pauseUptime = 0;
            } else if (!this.paused && interrupted) {
                this.paused = true;
                this.pauseStart = nowSeconds;
                this.pauseUptime = uptimeSeconds;
            }
            return result;
        }

        /**
         * Closes one nesting level. It returns the stop time in epoch seconds only when the
         * outermost level closes, and 0 otherwise.
         */
        public final synchronized Long end() {
            Long result = 0L;
            long currentTimeMillis = System.currentTimeMillis();
            Long stopSeconds = Long.valueOf(currentTimeMillis / 1000);
            long nanoTime = System.nanoTime() / 1000000000;
            this.depth--;
            int remaining = this.depth;
            // More ends than begins: depth is clamped to 0, the tracker is reset and 0 is
            // returned.
            if (remaining < 0) {
                this.depth = 0;
                reset();
            } else if (remaining == 0) {
                this.stopts = stopSeconds.longValue();
                this.sec = (int) (nanoTime - this.startUptime);
                if (this.paused) {
                    this.insec = (int) (((long) this.insec) + (nanoTime - this.pauseUptime));
                    StringBuilder sb = new StringBuilder();
                    if (this.ints.length() > 0) {
                        sb.append(this.ints);
                        sb.append(',');
                    }
                    sb.append(this.pauseStart);
                    sb.append('-');
                    sb.append(stopSeconds);
                    if (sb.length() <= 300) {
                        this.ints = sb.toString();
                    }
                }
                result = stopSeconds;
            }
            return result;
        }
    }

    /**
     * Returns null when no tracker exists for the key, including when the store is empty.
     */
    public final SessionTracker getSession(String str, String str2) {
        String makeBaseKey = CustomLogAnalytics.makeBaseKey(str, str2);
        SessionTracker sessionTracker = null;
        if (this.sessions.size() > 0) {
            sessionTracker = sessions.get(makeBaseKey);
        }
        return sessionTracker;
    }

    /**
     * Creates a fresh tracker, replacing any tracker already under the same key and discarding its
     * state.
     */
    public final synchronized void putSession(String str, String str2) {
        String makeBaseKey = CustomLogAnalytics.makeBaseKey(str, str2);
        this.sessions.put(makeBaseKey, new SessionTracker(str, str2));
    }
}
