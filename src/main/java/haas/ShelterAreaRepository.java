/*
 * Wraps a single untyped delegate and acts on it in several unrelated roles. Each instance method
 * casts delegate to the type it needs: response handler, callable, area repository, preference
 * store, state flow, lazy transport provider or content loader. A method whose role does not match
 * the delegate fails with a ClassCastException, so the constructor used decides which methods
 * work. Static helpers build Crashlytics request headers and metadata, and seed the default
 * notification time window in preferences.
 */
package haas;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.co.weltalin.android.emg.model.AreaInfo;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ShelterAreaRepository implements RequestCallback, TaskContinuation, IndexedSupplier {

    /**
     * Its runtime type decides which methods may be called; the int and Context constructors pick
     * it.
     */
    public Object delegate;

    public ShelterAreaRepository(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * addHeader skips null values, so settings that are absent simply leave their header out of
     * the request.
     */
    public static void addCrashlyticsHeaders(HttpRequest request, SettingsRequest settings) {
        addHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", settings.googleAppId);
        addHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        addHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.0.3");
        addHeader(request, "Accept", "application/json");
        addHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", settings.deviceModel);
        addHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", settings.osBuildVersion);
        addHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.osDisplayVersion);
        addHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((InstallationIds) settings.installationIdProvider.getIds()).crashlyticsInstallId);
    }

    /**
     * Puts the value into the request's header map, so a later call with the same header name
     * overwrites the earlier value.
     */
    public static void addHeader(HttpRequest request, String header, String value) {
        if (value != null) request.headers.put(header, value);
    }

    /**
     * The instance entry is added only when the id is neither null nor empty; source is stored as
     * its decimal string.
     */
    public static HashMap createMetadataMap(SettingsRequest settings) {
        HashMap map = new HashMap();
        map.put("build_version", settings.buildVersion);
        map.put("display_version", settings.displayVersion);
        map.put("source", Integer.toString(settings.source));
        String instanceId = settings.instanceId;
        if (!TextUtils.isEmpty(instanceId)) map.put("instance", instanceId);
        return map;
    }

    /** Writes the default notification time window if none has been stored yet. */
    public static void initPushTimeSettings(Context context, String suffix) {
        String name = StringHelper.concat("push_time_setting_", suffix);
        PreferenceStore store = new PreferenceStore(context, name);
        // Only the first call for a suffix writes anything. The flag is stored as false, so
        // isPushTimeSet reports no window even though the 07:00 to 23:00 defaults are now present.
        if (!store.preferences.contains("push_time_setting_is_set")) {
            store.putBoolean("push_time_setting_is_set", false);
            store.putInt(7, "push_time_setting_starttime_hour");
            store.putInt(0, "push_time_setting_starttime_min");
            store.putInt(23, "push_time_setting_endtime_hour");
            store.putInt(0, "push_time_setting_endtime_min");
        }
    }

    @Override
    public void onResponse(String url, int statusCode, IOException exception, byte[] body, Map headers) {
        ((ResponseHandler) delegate).handleResponse(url, statusCode, exception, body, headers);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Any exception thrown by the callable propagates to the caller of then.
        return ((Callable) delegate).call();
    }

    /**
     * Looks up areas by the tab's id and JIS prefix and hands them to the callback as City items,
     * in lookup order, synchronously on the calling thread.
     */
    public void loadAreaInfos(TabItem tab, Callback callback) {
        ((AreaRepository) delegate).getClass();
        EmgDataAccess instance = EmgDataAccess.getInstance();
        String str = tab.id;
        String str2 = tab.jisPrefix;
        instance.getClass();
        ArrayList findAreasByJisPrefix = EmgDataAccess.findAreasByJisPrefix(str, str2);
        ArrayList arrayList = new ArrayList();
        for (AreaInfo areaInfo : (ArrayList<AreaInfo>) findAreasByJisPrefix) {
            arrayList.add(new City(areaInfo.getJisCode(), areaInfo.name, areaInfo.prefectureName));
        }
        callback.onResult(arrayList);
    }

    /**
     * Builds the list of JIS codes in the same order as the stored areas, then hands both lists
     * and the callback to a task run through AreaRepository.execute.
     */
    public void loadAllAreaInfos(Callback callback) {
        ArrayList<AreaInfo> loadAreaList = AreaStore.loadAreaList(((AreaRepository) delegate).context);
        ArrayList arrayList = new ArrayList();
        for (AreaInfo areaInfo : loadAreaList) {
            arrayList.add(areaInfo.getJisCode());
        }
        AreaRepository.execute(new AreaRepository.LoadAreasTask(arrayList, loadAreaList, callback));
    }

    public void loadCurrentArea(Callback callback) {
        AreaRepository repository = (AreaRepository) delegate;
        String currentJis = AreaStore.getCurrentJis(repository.context);
        // An empty stored code means there is no current area, which is reported as null at once
        // without a lookup.
        if (currentJis.isEmpty()) {
            callback.onResult(null);
        } else {
            repository.loadArea(currentJis, new AreaRepository.CurrentAreaCallback(callback));
        }
    }

    @Override
    public IndexedValue get(int index) {
        // The index is ignored; the same delegate is returned for every position.
        return (ConstantValue) delegate;
    }

    public LoadState getState() {
        return (LoadState) ((MutableStateFlow) delegate).getValue();
    }

    /** Index 0..3: start hour, start minute, end hour, end minute. */
    public int getPushTimeValue(int index) {
        String key;
        int defaultValue;
        // An unknown index returns 0 without reading the store; the defaults below match the ones
        // initPushTimeSettings writes.
        switch (index) {
            case 0:
                key = "push_time_setting_starttime_hour";
                defaultValue = 7;
                break;
            case 1:
                key = "push_time_setting_starttime_min";
                defaultValue = 0;
                break;
            case 2:
                key = "push_time_setting_endtime_hour";
                defaultValue = 23;
                break;
            case 3:
                key = "push_time_setting_endtime_min";
                defaultValue = 0;
                break;
            default:
                return 0;
        }
        return ((PreferenceStore) delegate).preferences.getInt(key, defaultValue);
    }

    public String getPushTimeText() {
        // With no window set, a fixed text is returned instead of times.
        if (!isPushTimeSet()) {
            return "\u5e38\u306b\u901a\u77e5";
        }
        Object[] args = new Object[4];
        int startHour = getPushTimeValue(0);
        int startMinute = getPushTimeValue(1);
        int endHour = getPushTimeValue(2);
        int endMinute = getPushTimeValue(3);
        args[0] = startHour;
        args[1] = startMinute;
        args[2] = endHour;
        args[3] = endMinute;
        // Each part is zero-padded to two digits, e.g. 7, 5, 23, 0 give 07:05 and 23:00 around the
        // separator.
        return String.format("%02d:%02d\uff5e%02d:%02d", args);
    }

    public boolean isWithinPushTime() {
        // With no window set, every moment counts as within it.
        if (!isPushTimeSet()) {
            return true;
        }
        int startHour = getPushTimeValue(0);
        int startMinute = getPushTimeValue(1);
        int endHour = getPushTimeValue(2);
        int endMinute = getPushTimeValue(3);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE in the device's default
        // time zone.
        int hour = Calendar.getInstance().get(11);
        int minute = Calendar.getInstance().get(12);
        // Times become minutes since midnight, so the 07:00 to 23:00 window becomes 420 to 1380,
        // and 22:30 (1350) lies inside.
        int start = startHour * 60 + startMinute;
        int end = endHour * 60 + endMinute;
        int now = hour * 60 + minute;
        // Both ends are inclusive. Equal start and end falls through to the wrapping branch, where
        // every minute matches.
        if (start < end) {
            return now >= start && now <= end;
        }
        // The window wraps past midnight.
        return now >= start || now <= end;
    }

    public boolean isPushTimeSet() {
        return ((PreferenceStore) delegate).preferences.getBoolean("push_time_setting_is_set", false);
    }

    /**
     * Sends the event as JSON through the transport named FIREBASE_APPQUALITY_SESSION at default
     * priority, with a transformer built around this object.
     */
    public void logSessionEvent(SessionEvent event) {
        ((EventTransportFactory) ((LazyProvider) delegate).get()).getTransport("FIREBASE_APPQUALITY_SESSION", new EventEncoding("json"), new SessionEventTransformer(this))
                .schedule(new TransportEvent<>(event, EventPriority.DEFAULT, null), new ScheduleCallback());
    }

    /**
     * Lock-free update: it rereads the flow, decides the next state and retries compareAndSet
     * until no other writer changed the value in between.
     */
    public void updateState(LoadState newState) {
        Intrinsics.checkNotNullParameter("newState", newState);
        MutableStateFlow flow;
        Object current;
        LoadState next;
        do {
            flow = (MutableStateFlow) delegate;
            Object value;
            current = value = flow.getValue();
            next = (LoadState) value;
            // Idle and empty states are always replaced; progress states only by a higher level.
            if (next instanceof IdleLoadState ? false : !Intrinsics.areEqual(next, EmptyLoadState.INSTANCE)) {
                if (!(next instanceof ProgressLoadState)) {
                    if (!(next instanceof CompletedLoadState)) {
                        throw new UnexpectedStateException();
                    }
                    // continue jumps to the loop condition, where compareAndSet with the unchanged
                    // state ends the loop if no one else wrote. A completed state is therefore
                    // kept.
                    continue;
                }
                int currentLevel = next.level;
                // A progress state is replaced only by a higher level, e.g. level 3 gives way to 5
                // but not to 3 or 2.
                if (newState.level <= currentLevel) {
                    continue;
                }
            }
            next = newState;
        } while (!flow.compareAndSet(current, next));
    }

    /**
     * Reads key and value pairs from the first two projection columns at the loader's uri. A null
     * cursor or no rows gives an immutable empty map, and a duplicate key keeps the last row's
     * value.
     */
    public Object queryValues() {
        ContentConfigLoader loader = (ContentConfigLoader) delegate;
        ContentResolver resolver = loader.contentResolver;
        String[] projection = ContentConfigLoader.PROJECTION;
        Cursor cursor = resolver.query(loader.uri, projection, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map map;
            // Up to 256 rows go into an ArrayMap. Larger results use a HashMap sized to the row
            // count with load factor 1, so filling it triggers no resize.
            if (count <= 256) {
                map = new ArrayMap<>(count);
            } else {
                map = new HashMap<>(count, 1.0F);
            }
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // Closing in finally frees the cursor on every path, including the empty-result
            // return.
            cursor.close();
        }
    }

    public ShelterAreaRepository(int kind) {
        // Kind 7 gets an empty insertion-ordered set, and any other kind gets a state flow that
        // starts at the empty load state.
        switch (kind) {
            case 7:
                delegate = new LinkedHashSet<>();
                return;
            default:
                delegate = StateFlowKt.MutableStateFlow(EmptyLoadState.INSTANCE);
                return;
        }
    }

    public ShelterAreaRepository(Context context, String suffix) {
        // Defaults are written first, so the store opened next already holds every push-time key.
        initPushTimeSettings(context, suffix);
        String name = "push_time_setting_" + suffix;
        PreferenceStore store = new PreferenceStore();
        store.open(context, name);
        delegate = store;
    }

    /**
     * Leaves delegate null, so it must be assigned before any instance method runs.
     */
    public ShelterAreaRepository() {}
}
