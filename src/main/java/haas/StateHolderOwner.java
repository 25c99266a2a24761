/*
 * Modifier element that provides one local value. That value is a TransitionHost keyed by hostKey,
 * whose current value is a MatchHostFunction bound to this element. It is built once in the
 * constructor and returned by getProvidedValues.
 */
package haas;

public final class StateHolderOwner extends ComposeModifier.Element implements LocalValueProvider {

    public final ModifierHost matchHostFunction;

    public final TransitionHost stateHolder;

    public StateHolderOwner(ModifierHost matchHost) {
        this.matchHostFunction = matchHost;
        MatchHostFunction matchHostFunction2 = new MatchHostFunction(this, 0);
        ModifierLocalKey<UnaryFunction<NodeCoordinates, Unit>> modifierLocalKey = ModifierLocalKeys.hostKey;
        TransitionHost transitionHost = new TransitionHost(modifierLocalKey);
        // Fails with IllegalStateException if the host does not keep the key it was built with.
        if (modifierLocalKey != transitionHost.host) {
            throw new IllegalStateException("Check failed.");
        }
        transitionHost.currentValue.setValue(matchHostFunction2);
        this.stateHolder = transitionHost;
    }

    @Override
    public final LocalValueMap getProvidedValues() {
        return this.stateHolder;
    }
}
