/*
 * Serves as the single entry point for page-view requests and for managing the B cookie. A request
 * first passes a time-based throttle, then sets the log test flag. It then posts to the main
 * thread, which notifies the listener, refreshes the user agent, replaces the current EICookie and
 * starts PvRequestThread on a new worker thread. The cookie helpers read and write the shared and
 * app B-cookie preferences through EICookie's static methods. The sync methods act on whichever
 * EICookie instance was created last.
 */
package jp.co.weltalin.customlogpv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.customlogpv.lib.EICookie;
import jp.co.weltalin.customlogpv.lib.PvLibLog;
import jp.co.weltalin.customlogpv.lib.PvRequestThread;
import jp.co.weltalin.customlogpv.lib.UserAgent;

public class YJPvLibrary {
    private static final String APOS_NOPV = "nopv";
    private static final String APOS_PV = "pv";
    private static final String APPLI_ID = "20259";
    private static final int PAGELESS_INTERVAL = 5000;
    private static YJPvLibrary mInstance;
    private EICookie mBCookie;
    /**
     * Starts at -1, so the first paging request always passes the interval check; only requests
     * that pass that check update it.
     */
    private long mLastRequestTime = -1;
    private YJPvRequestListener mYJPvRequestListener;
    private YJPvSharedBCookieListener mYJPvSharedBCookieListener;
    private UserAgent mUserAgent = new UserAgent();

    private long getLastRequestTime() {
        return this.mLastRequestTime;
    }

    private void setLastRequestTime(long time) {
        this.mLastRequestTime = time;
    }

    private YJPvLibrary() {
    }

    /**
     * The method lock and the inner block both lock the class object, so at most one instance is
     * ever created.
     */
    public static synchronized YJPvLibrary getInstance() {
        YJPvLibrary yJPvLibrary;
        synchronized (YJPvLibrary.class) {
            if (mInstance == null) {
                mInstance = new YJPvLibrary();
            }
            yJPvLibrary = mInstance;
        }
        return yJPvLibrary;
    }

    /**
     * Only paging requests are throttled. Listener callbacks, user-agent setup and cookie creation
     * run later on the main thread, not in the calling thread.
     */
    private void requestAd(final Context context, final String appliId, final String apos, boolean isPaging, boolean testFlg) {
        if (!isRequestable(isPaging)) {
            return;
        }
        PvLibLog.setTestFlg(testFlg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (YJPvLibrary.this.mYJPvRequestListener != null) {
                    YJPvLibrary.this.mYJPvRequestListener.requestStart();
                }
                YJPvLibrary.this.mUserAgent.init(context);
                // A fresh, empty EICookie replaces the previous one on every request. getBCookie
                // and the sync methods then act on this new instance.
                YJPvLibrary.this.mBCookie = new EICookie();
                // The listeners are read at the moment this runs on the main thread, so a listener
                // set after the request but before this post executes is still passed to the
                // worker.
                new Thread(new PvRequestThread(context, appliId, apos, YJPvLibrary.this.mBCookie, YJPvLibrary.this.mUserAgent, YJPvLibrary.this.mYJPvRequestListener, YJPvLibrary.this.mYJPvSharedBCookieListener)).start();
            }
        });
    }

    public void requestPv(Context context, boolean isPaging, boolean testFlg) {
        requestAd(context, APPLI_ID, APOS_PV, isPaging, testFlg);
    }

    public void requestNopv(Context context, boolean testFlg) {
        // Paging is forced false, so nopv requests are never throttled and never move the
        // last-request time.
        requestAd(context, APPLI_ID, APOS_NOPV, false, testFlg);
    }

    /**
     * Uses a strict comparison. With the last request at 10000 ms, a paging request at 15000 is
     * rejected and one at 15001 is accepted.
     */
    private boolean spentPagelessInterval() {
        return getCurrentTime() - getLastRequestTime() > 5000;
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Persists the value as both the shared and the app B cookie. It then builds a new EICookie
     * whose one-off sync re-reads the shared value just written and pushes it into the WebView
     * cookie store.
     */
    public void setSharedBCookieToPreferences(Context context, String bCookie, long timestamp) {
        EICookie.setSharedBCookie(context, bCookie, timestamp);
        this.mBCookie = new EICookie();
        this.mBCookie.setBCookie(bCookie);
        this.mBCookie.syncBcookieOnce(context);
    }

    public void copySharedBCookieToAppBCookie(Context context) {
        EICookie.copySharedBCookieToAppBCookie(context);
    }

    public String getSharedBCookieFromPreferences(Context context) {
        return EICookie.getSharedBCookie(context);
    }

    public long getSharedBCookieTimestampFromPreferences(Context context) {
        return EICookie.getSharedBCookieTimestamp(context);
    }

    public String getBCookieFromPreferences(Context context) {
        return EICookie.getAppBCookie(context);
    }

    /**
     * Does nothing until a request or setSharedBCookieToPreferences has created an EICookie.
     */
    public void startBcookieSync(Context context) {
        if (this.mBCookie != null) {
            this.mBCookie.startBcookieSync(context);
        }
    }

    public void stopBcookieSync(Context context) {
        if (this.mBCookie != null) {
            this.mBCookie.stopBcookieSync();
        }
    }

    /**
     * Non-paging calls return true without touching the timestamp. A paging call that passes
     * records the current time, which starts the next 5000 ms window.
     */
    private boolean isRequestable(boolean isPaging) {
        if (!isPaging) {
            return true;
        }
        if (!spentPagelessInterval()) {
            return false;
        }
        setLastRequestTime(getCurrentTime());
        return true;
    }

    public void setYJPvRequestListener(YJPvRequestListener listener) {
        this.mYJPvRequestListener = listener;
    }

    public void setYJPvSharedBCookieListener(YJPvSharedBCookieListener listener) {
        this.mYJPvSharedBCookieListener = listener;
    }

    public void setExtraUAString(String extraString) {
        if (this.mUserAgent != null) {
            this.mUserAgent.setExtraString(extraString);
        }
    }

    public void clearExtraUAString() {
        if (this.mUserAgent != null) {
            this.mUserAgent.clearExtraString();
        }
    }

    public String getUserAgent() {
        return this.mUserAgent == null ? null : this.mUserAgent.getUserAgent();
    }

    /**
     * Returns null before any cookie object exists, and also while the current one has not been
     * given a value.
     */
    public String getBCookie() {
        return this.mBCookie == null ? null : this.mBCookie.getBCookie();
    }
}
