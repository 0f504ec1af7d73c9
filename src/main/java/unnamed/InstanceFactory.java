package unnamed;

/**
 * A ComponentFactory for an object that already exists: it returns the same instance on every
 * call. kind 0 holds a LibraryVersion, kind 1 any value given to ComponentDescriptor.create.
 */
public final class InstanceFactory implements ComponentFactory {
    public final int kind;
    public final Object instance;

    public InstanceFactory(int kind, Object instance) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public Object create(SdpCompletion container) {
        return instance;
    }
}
