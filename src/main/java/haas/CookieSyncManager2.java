/*
 * Persists cookie state in CookiePrefs, mirrors it into the WebView CookieManager and runs sync
 * requests one at a time through a shared queue. saveCookies stores a name/value pair plus a
 * merged JSON list of cookie strings. clearCookies removes each listed cookie and wipes the keys.
 * process drains RequestQueueElements into AcookieApi.sendRequest. ExpireState.activePriority
 * decides which requests are accepted. BusyFlag.busy makes a call that arrives during a drain only
 * enqueue its element.
 */
package haas;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class CookieSyncManager2 {
    public final CookieConfig cookieConfig;
    public final CookiePrefs cookiePrefs;
    public final CookiePrefs cookiePrefs2;
    public final CommonUtils commonUtils;
    public final ResponseAdapter responseAdapter;
    public final AdUtils adUtils;
    public final BusyFlag busyFlag;
    public final ExpireState expireState;
    public final AdUtils adUtils2;
    public final ConfigHolder configHolder;
    public final FlagHolderA flagHolderA;
    public final FlagHolder flagHolder;

    public CookieSyncManager2(CookieConfig cookieConfig, AcookieApi acookieApi, CookiePrefs cookiePrefs, CookiePrefs cookiePrefs2, CommonUtils commonUtils, ResponseAdapter responseAdapter, AdUtils adUtils, BusyFlag busyFlag, ExpireState expireState, AdUtils adUtils2, ConfigHolder configHolder, FlagHolderA flagHolderA, FlagHolder flagHolder) {
        this.cookieConfig = cookieConfig;
        this.cookiePrefs = cookiePrefs;
        this.cookiePrefs2 = cookiePrefs2;
        this.commonUtils = commonUtils;
        this.responseAdapter = responseAdapter;
        this.adUtils = adUtils;
        this.busyFlag = busyFlag;
        this.expireState = expireState;
        this.adUtils2 = adUtils2;
        this.configHolder = configHolder;
        this.flagHolderA = flagHolderA;
        this.flagHolder = flagHolder;
    }

    /**
     * Clears the stored name and value first, then removes each cookie in the COOKIES list by its
     * parsed name, domain and path, passing an empty string for any missing attribute. A failure
     * on one cookie is swallowed so the rest are still removed. COOKIES is nulled only after the
     * loop, because the loop reads it.
     */
    public final void clearCookies(Context context) {
        CookiePrefs prefs = this.cookiePrefs;
        prefs.putString(context, "ACOOKIE_NAME", null);
        prefs.putString(context, "ACOOKIE_VALUE", null);
        Iterator it = CookieUtils.toList(prefs.getString(context, "COOKIES", null)).iterator();
        while (it.hasNext()) {
            Map attributes = CookieUtils.parseCookie((String) it.next());
            String name = (String) attributes.get("name");
            if (name == null) {
                name = "";
            }
            String domain = (String) attributes.get("domain");
            if (domain == null) {
                domain = "";
            }
            String path = (String) attributes.get("path");
            if (path == null) {
                path = "";
            }
            try {
                this.commonUtils.getClass();
                CommonUtils.removeCookie(name, domain, path);
            } catch (Exception ignored) {
            }
        }
        prefs.putString(context, "COOKIES", null);
    }

    /**
     * Precondition: name, value and cookies must all be non-empty, or NullPointerException is
     * thrown. The checks are interleaved with writes, so an empty value leaves the new name
     * already stored.
     */
    public final void saveCookies(Context context, String name, String value, ArrayList cookies) {
        if (name == null || name.length() == 0) {
            throw new NullPointerException();
        }
        CookiePrefs prefs = this.cookiePrefs;
        prefs.putString(context, "ACOOKIE_NAME", name);
        if (value == null || value.length() == 0) {
            throw new NullPointerException();
        }
        prefs.putString(context, "ACOOKIE_VALUE", value);
        if (cookies == null || cookies.isEmpty()) {
            throw new NullPointerException();
        }
        // Each cookie is set in the WebView store under one fixed site URL; a failure on one
        // cookie is ignored and the loop continues.
        for (String cookie : (ArrayList<String>) cookies) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("https://www.portal.example/", cookie);
            } catch (Exception ignored) {
            }
        }
        // A cookie that indexOfCookie matches replaces the stored entry in place; otherwise it is
        // appended. For example, stored [a, b] and incoming [b', c], where b' matches b, give [a,
        // b', c].
        ArrayList stored = CookieUtils.toList(prefs.getString(context, "COOKIES", null));
        for (String cookie : (ArrayList<String>) cookies) {
            int index = CookieUtils.indexOfCookie(stored, cookie);
            if (index == -1) {
                stored.add(cookie);
            } else {
                stored.set(index, cookie);
            }
        }
        String json = CookieUtils.toJsonString(stored);
        // An empty serialization leaves the previous COOKIES value untouched.
        if (json == null || json.length() == 0) {
            return;
        }
        prefs.putString(context, "COOKIES", json);
    }

    /**
     * A request is accepted only if its priority is at least the active one. Between requests
     * activePriority is -1, so any priority of -1 or more is accepted then. With activePriority 2,
     * a priority-1 element is dropped and a priority-2 or priority-3 element is queued.
     */
    public final void process(RequestQueueElement requestQueueElement) {
        CookiePrefs prefs = this.cookiePrefs;
        ExpireState state = this.expireState;
        if (state.activePriority > requestQueueElement.priority) {
            return;
        }
        LinkedBlockingQueue queue = (LinkedBlockingQueue) this.responseAdapter.queue;
        try {
            // LinkedBlockingQueue.offer throws NullPointerException for a null element; that case
            // is swallowed and nothing is queued.
            queue.offer(requestQueueElement);
        } catch (NullPointerException ignored) {
        }
        BusyFlag flag = this.busyFlag;
        // During an active drain the element stays queued, and the running loop picks it up.
        if (flag.busy) {
            return;
        }
        // Handle queued requests one at a time until the queue is empty
        while (queue.peek() != null) {
            String trackingId = null;
            RequestQueueElement next = (RequestQueueElement) queue.poll();
            if (next == null) {
                return;
            }
            Context context = next.context;
            // Both flags are set before any work, so a process call during this element is
            // filtered by priority and only enqueues.
            state.activePriority = next.priority;
            flag.busy = true;
            sync:
            {
                try {
                    // If clearing EXPIRE fails, all stored cookies are cleared and this element is
                    // skipped without a request.
                    prefs.putString(context, "EXPIRE", null);
                } catch (Exception e) {
                    clearCookies(context);
                    break sync;
                }
                prefs.reload(context);
                CookiePrefs prePrefs = this.cookiePrefs2;
                prePrefs.reload(context);
                String acookieValue = prefs.getString(context, "ACOOKIE_VALUE", "");
                String preId = prePrefs.getString(context, "ACOOKIE_PRE_ID", null);
                String adId = AdUtils.getAdId(context);
                // A missing ad id is sent as "" and an unknown limit-tracking value as false. The
                // tracking id is fetched only when tracking is not restricted; otherwise null is
                // sent.
                if (adId == null) {
                    adId = "";
                }
                Boolean limit = AdUtils.isLimitAdTracking(context);
                boolean limitAdTracking;
                if (limit != null) {
                    limitAdTracking = limit;
                } else {
                    limitAdTracking = false;
                }
                if (!AdUtils.isTrackingRestricted(context)) {
                    trackingId = AdUtils.getTrackingId(context);
                }
                boolean flagA = this.flagHolderA.enabled;
                boolean flagB = this.flagHolder.enabled;
                SyncCallback callback = new SyncCallback(this, next, adId, limitAdTracking, 2);
                int requestType = next.requestType;
                int priority = next.priority;
                AcookieApi.sendRequest(next.context, acookieValue, preId, adId, limitAdTracking, trackingId, requestType, priority, flagA, flagB, callback);
            }
            // The flags are reset after every element, including a skipped one.
            state.activePriority = -1;
            flag.busy = false;
        }
    }
}
