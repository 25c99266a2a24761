/*
 * Thin wrapper over a YJPvLibrary instance that starts and stops cookie sync, requests a new
 * cookie, installs a listener and reads the current cookie, all with the context chosen at
 * construction. Every method catches Throwable and reports it only through
 * CustomLogUtil.logFailure, so a failure shows up as no effect or as null from getEICookie. The
 * constructor also switches to test mode for any log destination other than "production" and
 * passes the configured user agent on to the library.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import haas.EiCookieRequestListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.co.weltalin.customlogpv.YJPvLibrary;

public class CustomLogEICookieManager {
    private Context context;
    private final YJPvLibrary yjPvLibrary = YJPvLibrary.getInstance();
    private boolean test = false;

    public CustomLogEICookieManager(Context context) {
        try {
            // The context is chosen in this order: the given context's application context, then
            // the CustomLogPrivate context, and otherwise null.
            this.context = context;
            if (context != null) {
                this.context = context.getApplicationContext();
            } else if (CustomLogPrivate.getInstance().context != null) {
                this.context = CustomLogPrivate.getInstance().context;
            }
            // A null destination throws here and is caught below, leaving test mode off.
            if (!CustomLogPrivate.getInstance().logDestination.equals("production")) {
                this.test = true;
            }
            if (CustomLogUtil.isNotEmpty(CustomLogPrivate.getInstance().userAgent)) {
                this.yjPvLibrary.setExtraUAString(CustomLogPrivate.getInstance().userAgent);
            }
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            errors.toString();
            CustomLogUtil.logFailure();
        }
    }

    public final void startEICookieSync() {
        try {
            this.yjPvLibrary.startBcookieSync(this.context);
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            errors.toString();
            CustomLogUtil.logFailure();
        }
    }

    public final void stopEICookieSync() {
        try {
            this.yjPvLibrary.stopBcookieSync(this.context);
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            errors.toString();
            CustomLogUtil.logFailure();
        }
    }

    public void generateEICookie() {
        try {
            // The test flag set in the constructor decides how the request is made.
            this.yjPvLibrary.requestNopv(this.context, this.test);
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            errors.toString();
            CustomLogUtil.logFailure();
        }
    }

    public final void setCustomLogEICookieManagerListener(CustomLogEICookieManagerListener listener) {
        try {
            // The caller's listener is wrapped in an EiCookieRequestListener before it is
            // registered.
            this.yjPvLibrary.setYJPvRequestListener(new EiCookieRequestListener(listener));
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            errors.toString();
            CustomLogUtil.logFailure();
        }
    }

    public final String getEICookie() {
        try {
            String bCookie = this.yjPvLibrary.getBCookie();
            // The in-memory cookie is preferred; when it is null, the copy in preferences is
            // returned, and an error returns null.
            if (bCookie == null) {
                return this.yjPvLibrary.getSharedBCookieFromPreferences(this.context);
            }
            return bCookie;
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            errors.toString();
            CustomLogUtil.logFailure();
            return null;
        }
    }
}
