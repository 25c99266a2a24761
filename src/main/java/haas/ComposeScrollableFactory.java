/*
 * Builds a Modifier inside a Compose composition. It reads the local indication, remembers one
 * interaction source for this call site across recompositions, and passes both, with enabled and
 * onClick, to androidx.compose.foundation.e.a. The value that call returns is the result. The
 * first argument is unused, and the third is read as an int and discarded.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposeScrollableFactory extends LambdaBase implements TriFunction {
    public final boolean enabled;
    public final DeferredCertLoader onClick;

    public ComposeScrollableFactory(boolean z, DeferredCertLoader ef) {
        super(3);
        this.enabled = z;
        this.onClick = ef;
    }

    @Override // haas.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier clickable;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        // Every startReplaceableGroup here is closed by an endReplaceableGroup in the same call,
        // so the composer's group stack stays balanced.
        composer.startReplaceableGroup(-756081143);
        Modifier.Companion companion = Modifier.Companion;
        VisualIndication indication = (VisualIndication) composer.consume(LazyHolder2.localIndication);
        composer.startReplaceableGroup(-492369756);
        Object f = composer.rememberedValue();
        // The slot is empty only on the first composition. The new EventEmitter is stored then,
        // and later recompositions reuse that same instance.
        if (f == Composer.Companion.getEmpty()) {
            f = new EventEmitter();
            composer.updateRememberedValue(f);
        }
        RippleSource interactionSource = (RippleSource) f;
        composer.endReplaceableGroup();
        DeferredCertLoader ef = this.onClick;
        boolean z = this.enabled;
        clickable = androidx.compose.foundation.e.a(companion, interactionSource, indication, z, null, ef);
        composer.endReplaceableGroup();
        return clickable;
    }
}
