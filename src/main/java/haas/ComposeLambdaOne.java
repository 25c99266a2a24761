/*
 * A composable lambda body that emits no content and returns Unit whichever branch runs.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ComposeLambdaOne extends LambdaBase implements BinaryFunction {
    public static final ComposeLambdaOne INSTANCE = new ComposeLambdaOne(2);

    public ComposeLambdaOne(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object scope, Object flags) {
        Composer composerScope = (Composer) scope;
        // Skips to the group end only when the flags masked with 11 equal 2 and the composer
        // allows skipping.
        if ((((Number) flags).intValue() & 11) == 2 && composerScope.getSkipping()) {
            composerScope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
