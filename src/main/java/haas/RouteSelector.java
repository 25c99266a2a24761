/*
 * Works out the proxies to try when connecting to an address. The constructor asks the address's
 * proxy selector about the URL's URI and keeps the answer as an immutable list. A single NO_PROXY
 * entry is used when the URI has no host, or when the selector returns null or an empty list.
 * hasNextRoute reports whether untried proxies or pending routes remain, and RouteList walks one
 * list of routes by index.
 */
package haas;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Selects routes to connect to an origin server. */
public final class RouteSelector {
    public final HttpAddress address;

    public final ShelterAreaRepository routeDatabase;

    public final HttpCall call;

    public final CallEventListener eventListener;

    public List<? extends Proxy> proxies;

    /**
     * Index of the next proxy to try. The proxy list is never empty, so a fresh selector always
     * reports a next route.
     */
    public int nextProxyIndex;

    public final ArrayList pendingRoutes;

    public Object selectedProxy;

    public RouteSelector(HttpAddress address, ShelterAreaRepository routeDatabase, HttpCall call, CallEventListener eventListener) {
        Intrinsics.checkParameter("routeDatabase", routeDatabase);
        Intrinsics.checkParameter("call", call);
        Intrinsics.checkParameter("eventListener", eventListener);

        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;
        this.proxies = EmptyList.INSTANCE;
        this.selectedProxy = EmptyList.INSTANCE;
        this.pendingRoutes = new ArrayList();

        Url url = address.url;
        Intrinsics.checkParameter("url", url);
        URI uri = url.uri();
        List<? extends Proxy> l;
        // When the URI has no host, the selector is not consulted and only a direct connection is
        // listed.
        if (uri.getHost() == null) {
            l = Durations.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
        } else {
            List<Proxy> proxiesOrNull = address.proxySelector.select(uri);
            Collection<Proxy> collection = proxiesOrNull;
            if (collection != null && !collection.isEmpty()) {
                Intrinsics.checkExpression("proxiesOrNull", proxiesOrNull);
                l = Durations.toImmutableList(proxiesOrNull);
            } else {
                l = Durations.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
            }
        }
        this.proxies = l;
        this.nextProxyIndex = 0;
    }

    public final boolean hasNextRoute() {
        return nextProxyIndex < proxies.size() || !pendingRoutes.isEmpty();
    }

    public static final class RouteList {
        public final ArrayList routes;

        public int index;

        public RouteList(ArrayList routes) {
            this.routes = routes;
        }

        public final boolean hasNext() {
            return index < routes.size();
        }
    }
}
