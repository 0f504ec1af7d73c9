package unnamed;

/**
 * Receives one value (an event or an error) each time it is reported.
 */
public interface ChangeListener {
    void accept(Object value);
}
