/*
 * No-argument function whose invoke returns AppSettings.sharedState.getValue() cast to
 * SharedState; INSTANCE is the shared instance.
 */
package haas;

public final class SharedStateProvider extends LambdaBase implements NoArgFunction {
    public static final SharedStateProvider INSTANCE = new SharedStateProvider(0);

    @Override
    public final Object invoke() {
        return (SharedState) AppSettings.sharedState.getValue();
    }

    public SharedStateProvider(int i) {
        super(i);
    }
}
