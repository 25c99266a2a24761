/*
 * Composable lambda whose kind decides what it renders. Kind 0 shows the target as a
 * ChangeListener, and every other kind shows it as a ContentHost. Each branch passes the stored
 * content, the Composer taken from the first argument, and its own changed-flag value.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchingLambda extends LambdaBase implements Function2 {
    public final int kind;
    public final Object target;
    public final ComposeContent context;

    public SwitchingLambda(final Object target, final ComposeContent context, final int flags, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final Object invoke(final Object a, final Object n) {
        final int kind = this.kind;
        final Composer composer = (Composer) a;
        switch (kind) {
            case 0:{
                final int flags = ComposeFlags.updateChangedFlags(9);
                ListenerComposables.show((ChangeListener) target, context, composer, flags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here, so a target that is not a ContentHost fails with
            // ClassCastException.
            default: {
                final int g = ComposeFlags.updateChangedFlags(1);
                final ComposeContent context = this.context;
                HostComposables.show((ContentHost) target, context, composer, g);
                return Unit.INSTANCE;
            }
        }
    }
}
