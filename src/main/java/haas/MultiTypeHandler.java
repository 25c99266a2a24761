/*
 * A single class that implements several unrelated callback interfaces. The type field chosen at
 * construction selects only what create returns; every other method behaves the same for all
 * types. Those other methods are string builders, a cursor query over stored events, a target-SDK
 * reader and thin callback forwarders.
 */
package haas;

import com.google.firebase.inject.Provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;

import androidx.transition.Transition;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import jp.co.weltalin.android.haas.storevisit.common.data.sensor.ActRecognitionModelImpl;

public final class MultiTypeHandler implements ComponentCreator, VersionReader, TaskCallbacks.FailureListener, DeferredValue.Handler, EventStore.Query, Transition.g {
    /**
     * Selects the create branch: 5 gives the main-thread executor, 7 the installations component,
     * and any other value the transport component.
     */
    public final int type;

    public MultiTypeHandler(int i) {
        this.type = i;
    }

    public static int ordinalToValue(int i) {
        // Maps 0 to 1, 1 to 2, 2 to 3, 3 to 4 and 4 to 5; any other input, including negatives,
        // gives 0.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? 0 : 5 : 4 : 3 : 2 : 1;
    }

    /**
     * The value comes first but is appended after the prefix, so (42, "id=") gives "id=42".
     */
    public static String appendLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendIntStringInt(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String appendBuilder(String prefix, StringBuilder sb) {
        return new StringBuilder(prefix).append((Object) sb).toString();
    }

    /**
     * This appends to the given builder itself, then returns its whole contents. A builder holding
     * "x=" with 1.5f and ')' gives "x=1.5)" and keeps that text afterwards.
     */
    public static String appendFloatAndChar(StringBuilder sb, float value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public final void a(Transition.f listener, Transition transition, boolean z) {
        // The call is forwarded to the listener's e with the transition; the boolean is ignored.
        listener.e(transition);
    }

    @Override
    public final Object apply(Object obj) {
        // The join lists only transport contexts that have at least one event, once each because
        // of distinct. The cursor is handed to EventStore.withCursor with a CursorFunction built
        // from 8.
        return EventStore.withCursor(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorFunction(8));
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK version as text, or the empty string when no ApplicationInfo is
        // available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final void handle(Provider supplier) {
    }

    @Override
    public final Object create(ComponentLookup lookup) {
        switch (this.type) {
            case 5:
                LazyValue<ScheduledExecutorService> registrarExecutor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            case 7:
                return FirebaseInstallationsRegistrar.a(lookup);
            default:
                return TransportRegistrar.c(lookup);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Failures go to ActRecognitionModelImpl.onRegisterFailure whatever the type.
        ActRecognitionModelImpl.onRegisterFailure(exc);
    }
}
