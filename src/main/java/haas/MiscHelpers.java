/*
 * Static string-building and argument-check helpers, plus one instance that implements several
 * callback interfaces. The instance maps work-spec rows to status objects, reads a cache entry
 * from JSON, scales a view from an animator, delegates window insets and session registration, and
 * applies the sRGB decoding curve. The string helpers either return the built string or return the
 * builder for further appends.
 */
package haas;

import android.animation.ValueAnimator;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import jp.co.weltalin.android.haas.debug.util.UiUtilKt;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

public final class MiscHelpers
        implements TransferCurve, Mapping.Mapper, AnimatorViewUpdater, JsonReaders.ObjectReader, InsetsApplier, ComponentCreator {

    /**
     * The three ints are added to IntMath.base of value; a sum that overflows wraps, as int
     * arithmetic does.
     */
    public static int sumWithBase(int value, int first, int second, int third) {
        return IntMath.base(value) + first + second + third;
    }

    /**
     * capacity only presizes the builder. For example, (16, 3, "item") gives "item3".
     */
    public static String buildIndexedString(int capacity, int index, String prefix) {
        return new StringBuilder(capacity).append(prefix).append(index).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * The caller's builder is modified, so it keeps the appended text after the string is
     * returned.
     */
    public static String appendIntAndChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntAndStrings(StringBuilder builder, int value, String first, String second, String third) {
        builder.append(value);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A null value is appended as the text "null" rather than throwing.
     */
    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderFromPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * new StringBuilder(first) throws NullPointerException for a null first, unlike
     * newBuilderFromPair, which appends "null".
     */
    public static StringBuilder newBuilderFromTriple(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder newBuilderWithMarker(String prefix, SimpleTypeMarker marker, String suffix) {
        return new StringBuilder(prefix).append(marker).append(suffix);
    }

    /**
     * The values are checked in argument order, so if checkPositive throws, the later values are
     * not checked.
     */
    public static void checkAllPositive(int first, int second, int third, int fourth, int fifth) {
        IntChecks.checkPositive(first);
        IntChecks.checkPositive(second);
        IntChecks.checkPositive(third);
        IntChecks.checkPositive(fourth);
        IntChecks.checkPositive(fifth);
    }

    /**
     * The flag field is read from flags and then null-checked under the label message before
     * unboxing.
     */
    public static boolean readBooleanFlag(Flags.BooleanFlagField field, int flags, String message) {
        Boolean result = field.get(flags);
        Intrinsics.checkNotNullExpressionValue(message, result);
        return result.booleanValue();
    }

    @Override
    public Object apply(Object input) {
        // A null list maps to null. Otherwise each row becomes one WorkStatus, in order, and the
        // list is presized with sizeOrDefault using a fallback of 10.
        List list = (List) input;
        ArrayList results;
        if (list != null) {
            Iterable iterable = (Iterable) list;
            int size = CollectionHelpers.sizeOrDefault(iterable, 10);
            results = new ArrayList(size);
            for (WorkSpecModel.InfoRow row : (Iterable<WorkSpecModel.InfoRow>) iterable) {
                ArrayList progressList = row.progressList;
                androidx.work.Data progress;
                // Only the first progress entry is used, and a row with no progress gets
                // Data.EMPTY.
                if (progressList.isEmpty()) {
                    progress = androidx.work.Data.EMPTY;
                } else {
                    progress = (androidx.work.Data) progressList.get(0);
                }
                // A malformed id makes UUID.fromString throw IllegalArgumentException, which
                // aborts the whole mapping.
                UUID uuidFromString = UUID.fromString(row.id);
                Intrinsics.checkNotNullExpressionValue("fromString(id)", uuidFromString);
                ArrayList tags = row.tags;
                // Copying the tags into a set collapses duplicate tags.
                HashSet tagSet = new HashSet(tags);
                Intrinsics.checkNotNullExpressionValue("progress", progress);
                long interval = row.intervalDuration;
                WorkStatus.Periodicity periodicityInfo;
                // A zero interval means no periodicity. Any non-zero interval pairs the interval
                // with the flex duration.
                if (interval != 0) {
                    periodicityInfo = new WorkStatus.Periodicity(interval, row.flexDuration);
                } else {
                    periodicityInfo = null;
                }
                WorkStatus.State enqueued = ((WorkStatus.State) null).ENQUEUED;
                WorkStatus.State state = row.state;
                int attemptCount = row.attemptCount;
                long initialDelay = row.initialDelay;
                long scheduledAt;
                // Only enqueued rows get a computed next run time; every other state gets
                // Long.MAX_VALUE.
                if (state == enqueued) {
                    MiscHelpers mapper = WorkSpecModel.infoMapper;
                    boolean periodic = interval != 0;
                    // state == enqueued is already true here, so isSingle reduces to attemptCount
                    // > 0.
                    boolean isSingle = state == enqueued && attemptCount > 0;
                    scheduledAt = WorkSpecModel.Scheduling.nextRunTime(
                            isSingle,
                            attemptCount,
                            row.backoffPolicy,
                            row.backoffDelay,
                            row.lastEnqueueTime,
                            row.periodCount,
                            periodic,
                            initialDelay,
                            row.flexDuration,
                            interval,
                            row.scheduleOverride
                    );
                } else {
                    scheduledAt = Long.MAX_VALUE;
                }
                WorkConstraints constraints = row.constraints;
                androidx.work.Data output = row.output;
                int runState = row.runState;
                int stopReason = row.stopReason;
                results.add(
                        new WorkStatus(
                                uuidFromString,
                                state,
                                tagSet,
                                output,
                                progress,
                                attemptCount,
                                stopReason,
                                constraints,
                                initialDelay,
                                periodicityInfo,
                                scheduledAt,
                                runState
                        )
                );
            }
        } else {
            results = null;
        }
        return results;
    }

    @Override
    public Object readCacheEntry(JsonReader reader) throws IOException {
        // Reads one JSON object and skips unknown keys. Bits 1 and 2 of fieldsSet record
        // baseAddress and size, because 0 is a valid value for both and cannot mark absence. name
        // is tracked by null, and uuid is optional.
        reader.beginObject();
        int fieldsSet = 0;
        long baseAddress = 0L;
        long size = 0L;
        String name = null;
        String uuid = null;
        while (true) {
            if (reader.hasNext()) {
                String fieldName = reader.nextName();
                fieldName.getClass();
                switch (fieldName) {
                    case "baseAddress":
                        baseAddress = reader.nextLong();
                        fieldsSet |= 1;
                        break;
                    case "name":
                        name = reader.nextString();
                        if (name == null) {
                            throw new NullPointerException("Null name");
                        }
                        break;
                    case "uuid":
                        // The uuid string is Base64 text; flag 2 is Base64.NO_WRAP, and the
                        // decoded bytes are read as UTF-8.
                        byte[] decoded = Base64.decode(reader.nextString(), 2);
                        uuid = new String(decoded, TextCharsets.UTF_8);
                        break;
                    case "size":
                        size = reader.nextLong();
                        fieldsSet |= 2;
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                reader.endObject();
                // Every missing required field is listed in one message. For example, fieldsSet 1
                // with a name present lists only size.
                if (fieldsSet != 3 || name == null) {
                    StringBuilder sb = new StringBuilder();
                    if ((fieldsSet & 1) == 0) {
                        sb.append(" baseAddress");
                    }
                    if ((fieldsSet & 2) == 0) {
                        sb.append(" size");
                    }
                    if (name == null) {
                        sb.append(" name");
                    }
                    throw new IllegalStateException(MultiTypeHandler.join("Missing required properties:", sb));
                }
                return new CacheEntry(baseAddress, name, size, uuid);
            }
        }
    }

    @Override
    public void applyScaleAnimation(ValueAnimator animator, View view) {
        // The same animated value is used on both axes, so the view scales uniformly; the animator
        // must produce Float values or the cast fails.
        Float value = (Float) animator.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }

    @Override
    public ViewInsets applyWindowInsets(View view, ViewInsets insets) {
        return UiUtilKt.a(view, insets);
    }

    @Override
    public Object registerSessions(ComponentLookup container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    // sRGB-encoded value to linear light, keeping the sign
    @Override
    public double applyTransferCurve(double value) {
        // Above the 0.04045 knee the curve is ((v + 0.055)/1.055)^2.4, written as multiplications
        // by 1/1.055 and 0.055/1.055. Below the knee the value is multiplied by 1/12.92. For
        // example, 0.5 gives 0.52607^2.4 ≈ 0.214, and -0.5 gives -0.214.
        double abs = Math.abs(value);
        return Math.copySign(
                abs >= 0.04045d
                        ? Math.pow((0.9478672985781991d * abs) + 0.05213270142180095d, 2.4d)
                        : abs * 0.07739938080495357d,
                value
        );
    }
}
