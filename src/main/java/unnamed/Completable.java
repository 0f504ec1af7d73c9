package unnamed;

// An event sent to one listener of a listener set: invoke(listener) delivers it.
public interface Completable {
    void invoke(Object listener);
}
