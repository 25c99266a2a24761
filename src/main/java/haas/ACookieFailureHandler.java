/*
 * Records the result of a failed A-Cookie request for one of three owner types, chosen by kind: 0
 * means CookieSyncer, 1 means AcookieStrategyB, and any other value means CookieSyncManager2. Each
 * branch runs the same steps against its owner's prefs and preIdPrefs. It saves the request type
 * as state, restores cookies for types 1 and 2, stores a time unless the HTTP code is -1, and
 * keeps any pre-ID the response carried. The request context and type come from the
 * RequestQueueElement captured at construction.
 */
package haas;

import android.content.Context;

public final class ACookieFailureHandler {
    /**
     * Selects the switch branch in onFailure and so decides how owner is cast. An owner whose
     * class differs from what the branch expects fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    /**
     * Supplies the context and the request type used for every prefs write and cookie restore in
     * onFailure.
     */
    public final RequestQueueElement requestParams;
    public final String source;
    public final boolean flag;

    public ACookieFailureHandler(Object owner, RequestQueueElement requestQueueElement, String str, boolean z, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.requestParams = requestQueueElement;
        this.source = str;
        this.flag = z;
    }

    /**
     * acookieResponse may be null and is checked before each use. errorResult2 and its httpCode
     * must be non-null, since httpCode is unboxed with intValue().
     */
    public final void onFailure(AcookieResponse acookieResponse, ErrorResult2 errorResult2) {
        switch (this.kind) {
            case 0: {
                Integer num = errorResult2.httpCode;
                Intrinsics.checkNotNullParameter("msg", "Failed to request A-Cookie. httpCode=" + num + ", httpMessage=" + errorResult2.httpMessage + ", aCookieResponseCode=" + errorResult2.aCookieResponseCode + ", aCookieMessage=" + errorResult2.aCookieMessage);
                CookieSyncer cookieSyncer = (CookieSyncer) this.owner;
                CookiePrefs cookiePrefs = cookieSyncer.prefs;
                RequestQueueElement requestQueueElement = this.requestParams;
                Context context = requestQueueElement.context;
                int i = requestQueueElement.type;
                // The state is saved first, so it is recorded even if a later step throws.
                cookiePrefs.saveState(context, i);
                // Only request types 1 and 2 restore the owner's cookies; for any other type the
                // cookies are left as they are.
                if (i == 1 || i == 2) {
                    cookieSyncer.restoreCookies(context);
                }
                // An httpCode of -1 skips the time write entirely, and any other code stores a
                // time. For example, 500 stores the response timestamp, or the current time when
                // there is no response or no timestamp.
                if (num.intValue() != -1) {
                    CookiePrefs timePrefs = cookieSyncer.prefs;
                    long time;
                    // Falls back to TimeUtils.now() both when there is no response and when its
                    // timestamp is null.
                    if (acookieResponse == null) {
                        time = TimeUtils.now();
                    } else {
                        Long timestamp = acookieResponse.timestamp;
                        time = timestamp != null ? timestamp.longValue() : TimeUtils.now();
                    }
                    timePrefs.saveTime(context, time);
                }
                if (acookieResponse != null) {
                    String preId = acookieResponse.preId;
                    if (preId != null) {
                        CookiePrefs preIdPrefs = cookieSyncer.preIdPrefs;
                        // The pre-ID store is initialised with the context before the write, and
                        // the value goes under the fixed key ACOOKIE_PRE_ID.
                        preIdPrefs.init(context);
                        preIdPrefs.putString(context, "ACOOKIE_PRE_ID", preId);
                    }
                }
                return;
            }
            // Same steps as branch 0, with the owner cast to AcookieStrategyB.
            case 1: {
                Integer num2 = errorResult2.httpCode;
                Intrinsics.checkNotNullParameter("msg", "Failed to request A-Cookie. httpCode=" + num2 + ", httpMessage=" + errorResult2.httpMessage + ", aCookieResponseCode=" + errorResult2.aCookieResponseCode + ", aCookieMessage=" + errorResult2.aCookieMessage);
                AcookieStrategyB acookieStrategyB = (AcookieStrategyB) this.owner;
                CookiePrefs cookiePrefs2 = acookieStrategyB.prefs;
                RequestQueueElement requestQueueElement2 = this.requestParams;
                Context context2 = requestQueueElement2.context;
                int i2 = requestQueueElement2.type;
                cookiePrefs2.saveState(context2, i2);
                if (i2 == 1 || i2 == 2) {
                    acookieStrategyB.restoreCookies(context2);
                }
                if (num2.intValue() != -1) {
                    CookiePrefs timePrefs2 = acookieStrategyB.prefs;
                    long time2;
                    if (acookieResponse == null) {
                        time2 = TimeUtils.now();
                    } else {
                        Long timestamp2 = acookieResponse.timestamp;
                        time2 = timestamp2 != null ? timestamp2.longValue() : TimeUtils.now();
                    }
                    timePrefs2.saveTime(context2, time2);
                }
                if (acookieResponse != null) {
                    String preId2 = acookieResponse.preId;
                    if (preId2 != null) {
                        CookiePrefs preIdPrefs2 = acookieStrategyB.preIdPrefs;
                        preIdPrefs2.init(context2);
                        preIdPrefs2.putString(context2, "ACOOKIE_PRE_ID", preId2);
                    }
                }
                return;
            }
            // Same steps as branch 0 for every kind other than 0 and 1, with the owner cast to
            // CookieSyncManager2.
            default: {
                Integer num3 = errorResult2.httpCode;
                Intrinsics.checkNotNullParameter("msg", "Failed to request A-Cookie. httpCode=" + num3 + ", httpMessage=" + errorResult2.httpMessage + ", aCookieResponseCode=" + errorResult2.aCookieResponseCode + ", aCookieMessage=" + errorResult2.aCookieMessage);
                CookieSyncManager2 cookieSyncManager2 = (CookieSyncManager2) this.owner;
                CookiePrefs cookiePrefs3 = cookieSyncManager2.prefs;
                RequestQueueElement requestQueueElement3 = this.requestParams;
                Context context3 = requestQueueElement3.context;
                int i3 = requestQueueElement3.type;
                cookiePrefs3.saveState(context3, i3);
                if (i3 == 1 || i3 == 2) {
                    cookieSyncManager2.restoreCookies(context3);
                }
                if (num3.intValue() != -1) {
                    CookiePrefs timePrefs3 = cookieSyncManager2.prefs;
                    long time3;
                    if (acookieResponse == null) {
                        time3 = TimeUtils.now();
                    } else {
                        Long timestamp3 = acookieResponse.timestamp;
                        time3 = timestamp3 != null ? timestamp3.longValue() : TimeUtils.now();
                    }
                    timePrefs3.saveTime(context3, time3);
                }
                if (acookieResponse != null) {
                    String preId3 = acookieResponse.preId;
                    if (preId3 != null) {
                        CookiePrefs preIdPrefs3 = cookieSyncManager2.preIdPrefs;
                        preIdPrefs3.init(context3);
                        preIdPrefs3.putString(context3, "ACOOKIE_PRE_ID", preId3);
                    }
                }
                return;
            }
        }
    }

}
