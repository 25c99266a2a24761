/*
 * Runs one of two bodies chosen by kind on two captured objects. Kind 0 is a composable body: it
 * takes a Composer and a change mask, and either skips the group or composes the optional first
 * content inside a group and then the second content after it. Any other kind handles a pointer
 * change: it records the change in the first object as a motion tracker, consumes it, and stores
 * the offset in the second object.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda3 extends LambdaBase implements Function2 {

    public final Object first;
    public final Object second;
    public final int kind;

    public ComposeLambda3(int kind, Object container, Object track) {
        super(2);
        this.kind = kind;
        this.first = container;
        this.second = track;
    }

    @Override
    public final Object invoke(Object receiver, Object value) {
        Object container = this.first;
        Object track = this.second;
        switch (this.kind) {
            case 0: {
                Composer composerScope = (Composer) receiver;
                // nothing changed and the composer may skip this group
                if ((((Number) value).intValue() & 3) == 2 && composerScope.getSkipping()) {
                    composerScope.skipToGroupEnd();
                } else {
                    composerScope.startGroup(-1969500671);
                    ComposeContent content = (ComposeContent) container;
                    if (content != null) {
                        content.invoke(composerScope, Integer.valueOf(0));
                    }
                    composerScope.endGroup();
                    ((ComposeContent) track).invoke(composerScope, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                InputChange drawModifier = (InputChange) receiver;
                long packedValue = ((Offset) value).packedValue;
                MotionTracking.addChange((MotionTracker) container, drawModifier);
                drawModifier.consume();
                ((LongHolder) track).value = packedValue;
                return Unit.INSTANCE;
            }
        }
    }
}
