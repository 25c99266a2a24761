package haas;

/**
 * Composed factory for a clickable modifier that uses the ambient indication and enabled and
 * onClick as captured; obj and the int argument are unused.
 */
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
        ComposeModifier clickable;
        ComposerScope composer = (ComposerScope) obj2;
        ((Number) obj3).intValue();
        // Each start group here is matched by an end before returning; unbalanced groups corrupt
        // the composer's slot table.
        composer.startReplaceableGroup(-756081143);
        ComposeModifier.Companion companion = ComposeModifier.Companion.INSTANCE;
        VisualIndication indication = (VisualIndication) composer.consume(LazyHolder2.localIndication);
        composer.startReplaceableGroup(-492369756);
        Object f = composer.rememberedValue();
        // The interaction source is created once for this slot and reused on recomposition, so its
        // interaction state is kept.
        if (f == ComposerScope.Companion.EMPTY) {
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
