/*
 * Three-argument composable lambda that returns a ValueChangeObserver built from the stored
 * callback. The observer is kept in the composer's remembered slot, so recompositions reuse it. A
 * new one is built only when the callback changes or nothing has been remembered yet.
 */
package haas;


import kotlin.Unit;
public final class ContentLambda3 extends LambdaBase implements TernaryFunction {
    public final UnaryFunction<InsetsSource, Unit> callback;

    public ContentLambda3(UnaryFunction<? super InsetsSource, Unit> unaryFunction) {
        super(3);
        this.callback = (UnaryFunction<InsetsSource, Unit>) unaryFunction;
    }

    @Override // haas.TernaryFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeModifier composeModifier = (ComposeModifier) obj;
        ComposerScope composerScope = (ComposerScope) obj2;
        ((Number) obj3).intValue();
        composerScope.startReplaceableGroup(-1608161351);
        composerScope.startReplaceableGroup(1157296644);
        UnaryFunction<InsetsSource, Unit> unaryFunction = this.callback;
        boolean changed = composerScope.changed(unaryFunction);
        Object remembered = composerScope.rememberedValue();
        // EMPTY marks a slot that has never been filled, so the first composition always builds
        // the observer.
        if (changed || remembered == ComposerScope.Companion.EMPTY) {
            remembered = new ValueChangeObserver(unaryFunction);
            composerScope.updateRememberedValue(remembered);
        }
        // Groups close in reverse order of opening; each start needs a matching end or the
        // composer's group structure breaks.
        composerScope.endReplaceableGroup();
        ValueChangeObserver valueChangeObserver = (ValueChangeObserver) remembered;
        composerScope.endReplaceableGroup();
        return valueChangeObserver;
    }
}
