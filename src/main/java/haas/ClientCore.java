/*
 * Holds a core delegate alongside the handler and integer that the base class receives.
 */
package haas;

public final class ClientCore extends ClientCoreBase {
    public final CoreDelegate delegate;

    public ClientCore(CoreDelegate coreDelegate, final CoreHandler handler, int n4) {
        super(handler, n4);
        this.delegate = coreDelegate;
    }
}
