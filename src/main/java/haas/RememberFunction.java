/*
 * Compose lambda that takes a modifier, a composer and change flags and returns a RememberedValue
 * wrapping state. The value is kept in the composition and rebuilt only when the composer reports
 * that state changed. Both groups opened here are closed before returning, as the composer
 * requires.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class RememberFunction extends LambdaBase implements TriFunction {
    public final StateHolder state;

    public RememberFunction(StateHolder state) {
        super(3);
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Modifier scope = (Modifier) p1;
        Composer composer = (Composer) p2;
        int flag = ((Number) p3).intValue();

        composer.startGroup(-1415685722);
        composer.startGroup(1157296644);
        StateHolder value = this.state;
        boolean changed = composer.changed(value);
        Object remembered = composer.rememberedValue();
        // Composer.Empty means nothing has been stored at this spot yet, as on the first
        // composition.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new RememberedValue(value);
            composer.updateRememberedValue(remembered);
        }

        composer.endGroup();
        RememberedValue recomposeHandler = (RememberedValue) remembered;
        composer.endGroup();
        return recomposeHandler;
    }
}
