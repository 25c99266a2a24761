/*
 * Adapts a two-argument compose callback to the host. It takes the Composer, ignores the integer
 * argument, calls host.onCompose with ComposeFlags.flagOf(9) and that Composer, and returns Unit.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldSetLambda extends LambdaBase implements Function2 {
    public final HostActivityCallbacks host;

    public FieldSetLambda(HostActivityCallbacks hostActivityCallbacks, int i) {
        super(2);
        this.host = hostActivityCallbacks;
    }

    @Override // haas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerScope = (Composer) obj;
        ((Number) obj2).intValue();
        this.host.onCompose(ComposeFlags.flagOf(9), composerScope);
        return Unit.INSTANCE;
    }
}
