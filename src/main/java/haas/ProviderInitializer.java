/*
 * A zero-argument function, used as a lazy initializer, that returns
 * SavedStateHandles.getHandlesViewModel for the captured store owner each time it is invoked.
 */
package haas;

public final class ProviderInitializer extends LambdaBase implements NoArgFunction {
    public final StoreOwner $viewModelStoreOwner;

    public ProviderInitializer(final StoreOwner viewModelStoreOwner) {
        super(0);
        this.$viewModelStoreOwner = viewModelStoreOwner;
    }

    @Override
    public final Object invoke() {
        return SavedStateHandles.getHandlesViewModel(this.$viewModelStoreOwner);
    }
}
