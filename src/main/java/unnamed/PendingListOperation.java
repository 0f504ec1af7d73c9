package unnamed;

// A list change waiting to run; host is the list it applies to.
public final class PendingListOperation {
    public final Object host;

    public PendingListOperation(Object host) {
        this.host = host;
    }
}
