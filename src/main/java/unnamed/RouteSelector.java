/*
 * Prepares route choices for an address. Construction asks the address's proxy selector for
 * proxies, and hasNext reports whether any proxy is still unvisited or any failed route is
 * recorded.
 */
package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class RouteSelector {
    public final Address address;
    public final MultiRoleHandler routeDatabase;

    public List proxies;
    public List pendingProxies;
    public final ArrayList failedRoutes;
    public int nextProxyIndex;
    public RouteSelector(Address address, MultiRoleHandler routeDatabase, Cancellable call) {
        routeDatabase.getClass();
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.proxies = EmptyList.INSTANCE;
        // This keeps the empty list; replacing proxies below does not change it.
        this.pendingProxies = this.proxies;
        this.failedRoutes = new ArrayList();
        URI uri = address.url.toUri();
        // The selector is asked only when the URI has a host. A null or empty answer becomes a
        // single NO_PROXY entry, so proxies is never empty.
        List list = uri.getHost() != null ?
                address.proxySelector.select(uri) : null;
        this.proxies =
                list == null || list.isEmpty() ?
                        CollectionUtils.listOf(new Proxy[]{Proxy.NO_PROXY})
                        : CollectionUtils.toImmutableList(list)
        ;
        this.nextProxyIndex = 0;
    }

    public final boolean hasNext() {
        // For example, with two proxies, nextProxyIndex at 2 and no failed routes, the result is
        // false; a single recorded failure makes it true again.
        return this.nextProxyIndex < this.proxies.size() || !this.failedRoutes.isEmpty();
    }
}
