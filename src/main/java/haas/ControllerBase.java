/*
 * Gives controllers typed access to services held by the ServiceRegistry host. Each getter reads
 * one registry field and passes it through ensureInitialized before returning it. Disposing a
 * controller checks the registry's dispatcher through ensureStarted and then disposes that
 * dispatcher.
 */
package haas;

public class ControllerBase extends EventHost2 {

    public ControllerBase(final ServiceRegistry serviceRegistry) {
        super(serviceRegistry);
    }

    public final MapState getMapState() {
        final MapState mapState = ((ServiceRegistry) this.host).mapState;
        ServiceRegistry.ensureInitialized(mapState);
        return mapState;
    }

    public final RouteModel getRouteModel() {
        final RouteModel routeModel = ((ServiceRegistry) this.host).routeModel;
        ServiceRegistry.ensureInitialized(routeModel);
        return routeModel;
    }

    public final KeyStoreManager getKeyStore() {
        final KeyStoreManager keyStore = ((ServiceRegistry) this.host).keyStore;
        ServiceRegistry.ensureInitialized(keyStore);
        return keyStore;
    }

    @Override
    public final void dispose() {
        final Dispatcher dispatcher = ((ServiceRegistry) this.host).dispatcher;
        // dispose acts on the registry's shared dispatcher rather than on any state held by this
        // controller.
        ServiceRegistry.ensureStarted(dispatcher);
        dispatcher.dispose();
    }
}
