/*
 * Packs two two-argument lambdas: kind 0 is composable content that draws first and second inside
 * one group, and any other kind is a measure step that calls second with first wrapped in a
 * measure context.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualLambda extends LambdaBase implements Function2 {
    public final int kind;
    public final Object first;
    public final Function2 second;

    public DualLambda(Object first, Function2 second, int kind) {
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Function2 second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                Composer composerScope = (Composer) o;
                // Low two bits equal to 2 on a skipping composer mean nothing changed, e.g. flags
                // 6 give 6 & 3 = 2, so the group is skipped.
                if ((((Number) o2).intValue() & 3) == 2 && composerScope.getSkipping()) {
                    composerScope.skipToGroupEnd();
                } else {
                    float dp = SurfaceValues.defaultElevation;
                    ComposeRunner.run(ComposableGroup.create(
                            composerScope, -909933713, new ComposeLambda3(0,
                                    (ComposeContent) first, (ComposeContent) second)), composerScope, 438);
                }
                return Unit.INSTANCE;
            default:
                LayoutScope layoutScope = (LayoutScope) o;
                // Copies o2's packed long into a new LongPacker before passing it on.
                return (MeasureResult) second.invoke(new MeasureContext((MeasureState) first, layoutScope),
                        new LongPacker(((LongPacker) o2).value));
        }
    }
}
