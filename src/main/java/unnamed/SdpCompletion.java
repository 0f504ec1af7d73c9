package unnamed;

import android.service.media.MediaBrowserService;

import java.util.Collections;
import java.util.Set;

/**
 * A component container handed to a component's factory: it gives access only to the types the
 * component declared (directTypes for direct injection, setTypes for sets, providerTypes and
 * setProviderTypes for lazy access) and looks them up in delegate. The media-browser service
 * implementation extends it with a callback and the framework service it starts.
 */
public class SdpCompletion {
    public Set directTypes = Collections.emptySet();
    public Set providerTypes = Collections.emptySet();
    public Set setTypes = Collections.emptySet();
    public Set setProviderTypes = Collections.emptySet();
    public SdpCompletion delegate;
    public final Object serviceCallback;
    public MediaBrowserService service;

    public SdpCompletion() {
        this(null);
    }

    public SdpCompletion(Object serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    /** Starts the framework service; the plain container has none. */
    public void start() {
    }

    /**
     * The instance for a declared dependency. Asking for a type the component did not declare
     * throws IllegalArgumentException.
     */
    public Object get(QualifiedType type) {
        if (!directTypes.contains(type)) {
            throw new IllegalArgumentException("Attempting to request an undeclared dependency " + type + ".");
        }
        return delegate.get(type);
    }

    public Object get(Class type) {
        return get(QualifiedType.of(type));
    }
}
