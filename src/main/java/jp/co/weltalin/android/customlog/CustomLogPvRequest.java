/*
 * Wraps the page-view library object so callers can send page-view and no-page-view requests, read
 * the stored cookie value, attach a listener, and start or stop cookie sync. The constructor fixes
 * a context and a test flag once, taking them from the given context or from the shared
 * CustomLogPrivate state. Every later call passes those same two values to the library. Each
 * public method catches any Throwable and hands it to CustomLogUtil.reportUnexpected, so none of
 * them throws to the caller.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * PV リクエストを発行するクラスです。<br>
 */
@Deprecated
public class CustomLogPvRequest {
    /**
     * Holds the object returned by YJPvLibrary.getInstance; it is assigned in the instance
     * initializer, before any constructor body runs.
     */
    private final YJPvLibrary yjPvLibrary;
    /**
     * Application context passed to every library call; it stays null if both the argument and the
     * CustomLogPrivate context are null.
     */
    private Context mContext;
    /**
     * Passed as the test argument to requestPv and requestNopv; it is true whenever the configured
     * log destination is anything other than the production value.
     */
    private boolean test;

    {
        // The initializer runs before the constructor body, so both fields are set even when the
        // constructor's try block fails partway.
        this.yjPvLibrary = YJPvLibrary.getInstance();
        this.test = false;
    }

    /**
     * 
     * CustomLogPvRequestクラスのコンストラクタです。<br>
     * 
     * @param context
     *            アプリケーションのコンテキスト。
     */
    @Deprecated
    public CustomLogPvRequest(Context context) {
        try {
            mContext = context;

            // The application context is stored instead of the caller's context, so a passed
            // Activity is not kept by this object. With a null argument the CustomLogPrivate
            // context is used instead.
            if (mContext != null) {
                mContext = mContext.getApplicationContext();
            } else {
                if (CustomLogPrivate.getInstance().context != null) {
                    mContext = CustomLogPrivate.getInstance().context;
                }
            }

            String destination = CustomLogPrivate.getInstance().logDestination;

            // Example: a destination of "staging" differs from "production", so test becomes true;
            // only an exact, case-sensitive match keeps it false.
            if (!destination.equals(CustomLogger.CONFIG_VALUE_LOG_DESTINATION_PRODUCTION)) {
                // productionと違う場合はtestにする。
                test = true;
            }

            String agentString = CustomLogPrivate.getInstance().userAgent;
            // The extra user-agent text is set only when the configured value is non-empty, so an
            // empty setting leaves the library's current value as it is.
            if (CustomLogUtil.isNotEmpty(agentString)) {
                this.yjPvLibrary.setExtraUAString(agentString);
            }
        } catch (Throwable t) {
            // The stack trace is written into an in-memory string and the failure is then
            // reported; nothing is rethrown, so construction still returns an object.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }

    /**
     * PVリクエストを発行するメソッドです。<br>
     * url と userAgent は使用されません。
     */
    @Deprecated
    public final void pvRequest(String url, String userAgent) {
        try {
            // Delegates with isNoCache set to false; url and userAgent are passed along, but the
            // three-argument version does not use them.
            pvRequest(url, userAgent, false);
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }

    /**
     * PVリクエストを発行するメソッドです。<br>
     * url と userAgent は使用されません。
     * 
     * @param isNoCache
     *            PVライブラリにそのまま渡されます。
     */
    @Deprecated
    public final void pvRequest(String url, String userAgent, boolean isNoCache) {
        try {
            // Uses the context and test flag fixed at construction, so a destination change made
            // later is not picked up by this instance.
            yjPvLibrary.requestPv(mContext, isNoCache, test);
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }

    /**
     * PVを伴わないリクエストでEICookieを生成するメソッドです。<br>
     * url は使用されません。
     */
    @Deprecated
    public void generateEICookie(String url) {
        try {
            // Uses the same context and test flag as pvRequest; the url argument is not forwarded.
            yjPvLibrary.requestNopv(mContext, test);
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }

    /**
     * 既に取得済みのEICookieを取得するメソッドです。<br>
     * 未取得の場合は保存済みの値を返します。
     * 
     * @return 取得済みのEICookieを返します。
     */
    @Deprecated
    public final String getEICookie() {
        // Stays null if both lookups return null, or if either lookup throws.
        String ret = null;

        try {
            ret = yjPvLibrary.getBCookie();

            // Falls back to the value stored in preferences only when the library returns no
            // in-memory cookie; this read depends on mContext.
            if (ret == null) {
                ret = yjPvLibrary.getSharedBCookieFromPreferences(mContext);
            }

        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }

        return ret;
    }

    /**
     * リクエストの完了を受け取るリスナを設定するメソッドです。<br>
     * 
     * @param listener
     *            リクエストの発行完了を受け取るリスナを指定してください。
     */
    @Deprecated
    public final void setCustomLogPvRequestListener(CustomLogPvRequestListener listener) {
        try {
            // Passed straight to the library; this class keeps no reference of its own to the
            // listener.
            yjPvLibrary.setYJPvRequestListener(listener);
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }

    /**
     * EICookieの同期を開始するメソッドです。<br>
     */
    @Deprecated
    public final void startEICookieSync() {
        try {
            // Pairs with stopEICookieSync; both calls use the context fixed at construction.
            yjPvLibrary.startBcookieSync(mContext);
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }

    /**
     * EICookieの同期を停止するメソッドです。<br>
     */
    @Deprecated
    public final void stopEICookieSync() {
        try {
            yjPvLibrary.stopBcookieSync(mContext);
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.toString();
            CustomLogUtil.reportUnexpected();
        }
    }
}
