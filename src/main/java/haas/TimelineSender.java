/*
 * Pointer callback that records each change in the MotionTracker and forwards movement as
 * DragEvent.Moved on a channel.
 */
package haas;

import kotlinx.coroutines.channels.SendChannel;

public final class TimelineSender extends LambdaBase implements UnaryFunction {
    public final SendChannel<DragEvent> $channel;
    public final MotionTracker $state;

    public TimelineSender(MotionTracker tracker, SendChannel sendChannel) {
        super(1);
        this.$state = tracker;
        this.$channel = sendChannel;
    }

    @Override
    public final Object invoke(Object obj) {
        PointerChange change = (PointerChange) obj;
        MotionTracking.addChange(this.$state, change);
        // An overflowing change is only tracked. Otherwise the offset is read before consume marks
        // the change handled, and trySend offers the event without suspending, with its result
        // ignored.
        if (!NonceProvider.isOverflowing(change)) {
            long offset = NonceProvider.getEffectiveOffset(change, false);
            change.consume();
            this.$channel.trySend_JP2dKIU(new DragEvent.Moved(offset));
        }
        return UnitValue.INSTANCE;
    }
}
