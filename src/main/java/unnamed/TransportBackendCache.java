/*
 * Lazily creates and caches one EventBackend per backend name. The first request for a name asks
 * the registry for a factory and builds the backend from the shared creation context plus that
 * name. Later requests reuse the cached backend. Both the lookup and the creation happen under the
 * instance lock, so concurrent first requests create at most one backend per name.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendCache {
    public final HashMap backends;
    public final BitmapLoaderRef registry;
    public final ModelRequest creationContext;

    public TransportBackendCache(Context context, ModelRequest creationContext2) {
        BitmapLoaderRef registry2 = new BitmapLoaderRef(context);
        HashMap<String, EventBackend> backends2 = new HashMap<>();
        this.registry = registry2;
        this.creationContext = creationContext2;
        this.backends = backends2;
    }

    public final EventBackend getBackend(String str) {
        EventBackend backend;
        synchronized (this) {
            if (!this.backends.containsKey(str)) {
                CctBackendFactory factory = this.registry.getFactory(str);
                // An unknown name returns null and caches nothing, so the registry is asked again
                // on the next call.
                if (factory == null) {
                    return null;
                }
                ModelRequest bundle = this.creationContext;
                // The creation context's fields are cast when read, so they must hold a Context
                // and two TimeSources.
                EventBackend created = factory.create(new BackendCreationContext((Context) bundle.applicationContext, (TimeSource) bundle.wallClock, (TimeSource) bundle.monotonicClock, str));
                this.backends.put(str, created);
                return created;
            }
            backend = (EventBackend) this.backends.get(str);
        }
        return backend;
    }
}
