package unnamed;

/**
 * Library internal (datatransport): one piece of event-store work run inside the store's critical
 * section; kind 1 removes the events that are too old to send.
 */
public final class ResourceAction implements Recordable {
    public final ClosableResource store;
    public final int kind;

    public ResourceAction(ClosableResource store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // kind 1 is the only kind used.
        return store.cleanUp();
    }
}
