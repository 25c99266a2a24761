/*
 * A composable lambda body with no content of its own; it always returns Unit.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ComposeLambdaTwo extends LambdaBase implements BinaryFunction {
    public static final ComposeLambdaTwo INSTANCE = new ComposeLambdaTwo(2);

    public ComposeLambdaTwo(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object scope, Object flags) {
        Composer composerScope = (Composer) scope;
        // Calls skipToGroupEnd only when the flags masked with 11 equal 2 and getSkipping is true;
        // in every other case it does nothing.
        if ((((Number) flags).intValue() & 11) == 2 && composerScope.getSkipping()) {
            composerScope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
