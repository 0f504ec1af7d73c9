package unnamed;

/**
 * Library internal: a mutable cell for one object (for example the legacy controller wrapper a
 * media controller builds once it connects); value stays null until it is set.
 */
public class ResultHolder {
    public Object value;

    public ResultHolder() {
    }

    public ResultHolder(Object value) {
        this.value = value;
    }
}
