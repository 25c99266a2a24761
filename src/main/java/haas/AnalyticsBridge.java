/*
 * Forwards each analytics call to the ActivityCallbacks2 dispatcher by posting a task object that
 * carries the call's arguments. Getters also hand the task a fresh BackCallback, block on its
 * await with a per-call timeout and cast the answer through BackCallback.unwrap. setUserId,
 * logEvent, setDefaultEventParameters and the two conditional-property setters post and return at
 * once. When a getter gets null back, the String getters pass that null on, while the id, limit,
 * map and list getters substitute a fallback.
 */
package haas;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements AnalyticsApi {
    /**
     * Shared with every posted task, which receives it as its first constructor argument;
     * generateId also bumps its idCounter.
     */
    public final ActivityCallbacks2 dispatcher;

    public AnalyticsBridge(ActivityCallbacks2 activityCallbacks2) {
        this.dispatcher = activityCallbacks2;
    }

    /**
     * Waits with a timeout of 500 for a Long from the posted task; a null result sends it to the
     * local fallback below.
     */
    @Override // haas.AnalyticsApi
    public final long generateId() {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new GenerateIdTask(activityCallbacks2, callbackInfo));
        Long l = BackCallback.unwrap(callbackInfo.await(500L), Long.class);
        // The fallback seeds a new Random with nanoTime XOR currentTimeMillis and adds the
        // pre-incremented idCounter. If nextLong gives 1000 and idCounter was 4, the counter
        // becomes 5 and the result is 1005; the long addition wraps on overflow.
        if (l == null) {
            long nanoTime = System.nanoTime();
            long seed = nanoTime ^ System.currentTimeMillis();
            long counter = ++activityCallbacks2.idCounter;
            return new Random(seed).nextLong() + counter;
        }
        return l.longValue();
    }

    @Override // haas.AnalyticsApi
    public final String getAppInstanceId() {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new AppInstanceIdTask(activityCallbacks2, callbackInfo));
        return BackCallback.unwrap(callbackInfo.await(500L), String.class);
    }

    @Override // haas.AnalyticsApi
    public final String getCurrentScreenName() {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new ScreenNameTask(activityCallbacks2, callbackInfo));
        return BackCallback.unwrap(callbackInfo.await(500L), String.class);
    }

    @Override // haas.AnalyticsApi
    public final String getCurrentScreenClass() {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new ScreenClassTask(activityCallbacks2, callbackInfo));
        // This getter waits only 50, a tenth of the 500 the other String getters use, so a slow
        // task yields null sooner.
        return BackCallback.unwrap(callbackInfo.await(50L), String.class);
    }

    /**
     * Waits up to 10000, the longest wait here, and answers 25 whenever the result comes back
     * null.
     */
    @Override // haas.AnalyticsApi
    public final int getMaxUserProperties(String str) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new MaxUserPropertiesTask(activityCallbacks2, str, callbackInfo));
        Integer num = BackCallback.unwrap(callbackInfo.await(10000L), Integer.class);
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }

    /**
     * Fire-and-forget: the bundle goes to the task, and nothing is awaited or returned.
     */
    @Override // haas.AnalyticsApi
    public final void setDefaultEventParameters(Bundle bundle) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        activityCallbacks2.post(new DefaultEventParametersTask(activityCallbacks2, bundle));
    }

    @Override // haas.AnalyticsApi
    public final String getGmpAppId() {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new GmpAppIdTask(activityCallbacks2, callbackInfo));
        return BackCallback.unwrap(callbackInfo.await(500L), String.class);
    }

    @Override // haas.AnalyticsApi
    public final void setUserId(String str) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        activityCallbacks2.post(new SetUserIdTask(activityCallbacks2, str));
    }

    @Override // haas.AnalyticsApi
    public final void logEvent(String str, String str2, Bundle bundle) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        activityCallbacks2.post(new LogEventTask(activityCallbacks2, str, str2, bundle));
    }

    @Override // haas.AnalyticsApi
    public final void clearConditionalUserProperty(String str) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        activityCallbacks2.post(new ClearConditionalPropertyTask(activityCallbacks2, str));
    }

    @Override // haas.AnalyticsApi
    public final Map<String, Object> getUserProperties(String str, String str2, boolean flag) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new UserPropertiesTask(activityCallbacks2, str, str2, flag, callbackInfo));
        // Reads the raw Bundle from await without unwrap; a null or empty bundle yields the shared
        // immutable empty map rather than a new HashMap.
        Bundle bundle = callbackInfo.await(5000L);
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap<String, Object> map2 = new HashMap<>(bundle.size());
        for (String str3 : bundle.keySet()) {
            Object obj = bundle.get(str3);
            // Keeps only Double, Long and String values and silently drops other types, so {a=1L,
            // b=true, c="x"} becomes {a=1, c="x"}.
            if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                map2.put(str3, obj);
            }
        }
        return map2;
    }

    @Override // haas.AnalyticsApi
    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        activityCallbacks2.post(new SetConditionalPropertyTask(activityCallbacks2, str, str2, bundle));
    }

    @Override // haas.AnalyticsApi
    public final List<Bundle> getConditionalUserProperties(String str, String str2) {
        List result;
        ActivityCallbacks2 activityCallbacks2 = this.dispatcher;
        BackCallback callbackInfo = new BackCallback();
        activityCallbacks2.post(new ConditionalPropertiesTask(activityCallbacks2, str, str2, callbackInfo));
        // The list is returned as unwrap gives it, with no element check; null after the 5000 wait
        // becomes an immutable empty list.
        List list = BackCallback.unwrap(callbackInfo.await(5000L), List.class);
        if (list == null) {
            result = Collections.emptyList();
        } else {
            result = list;
        }
        return result;
    }
}
