/*
 * BaseWrapper subclass that adds nothing of its own and only forwards its CallbacksProvider to the
 * superclass constructor.
 */
package haas;

public final class ProxyWrapper extends BaseWrapper {
    public ProxyWrapper(CallbacksProvider callbacksProvider) {
        super(callbacksProvider);
    }
}
