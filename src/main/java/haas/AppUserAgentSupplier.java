/*
 * Supplies a fixed user-agent fragment naming the app and its version. The shared INSTANCE has
 * arity zero and takes no arguments.
 */
package haas;

public final class AppUserAgentSupplier extends LambdaBase implements NoArgFunction {
    public static final AppUserAgentSupplier INSTANCE = new AppUserAgentSupplier(0);

    public AppUserAgentSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return " ExApp-ANDROID jp.co.example.android.emg/3.23.3";
    }
}
