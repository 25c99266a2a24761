/*
 * Stateless singleton TimeSource whose methods hand their input straight to the given block and
 * keep no timing state of their own.
 */
package haas;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

public final class TimeSourceImpl implements TimeSource {
    public static final TimeSourceImpl INSTANCE = new TimeSourceImpl();

    @Override
    public Object delay(long durationMillis, TwoArgFunction block, Continuation continuation) {
        // Does not wait itself: it calls block at once with the duration wrapped in
        // PermissionConstants and passes on the suspension marker if block suspends, otherwise
        // returning Unit.
        Object obj = block.invoke(new PermissionConstants(durationMillis), continuation);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.a;
    }

    @Override
    public ComposeModifier getTimeSource() {
        // Always returns the shared ComposeModifier.Companion instance.
        return ComposeModifier.Companion.INSTANCE;
    }

    @Override
    public long measureNanos(long value, int mode, OneArgFunction block) {
        // mode plays no part; value is wrapped in an Offset and passed to block, and the packed
        // value of the Offset it returns is the result.
        return ((Offset) block.invoke(new Offset(value))).packedValue;
    }

    @Override
    public boolean isLimited() {
        return false;
    }
}
