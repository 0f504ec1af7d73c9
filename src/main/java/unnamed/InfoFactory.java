package unnamed;

/**
 * Says whether it can describe the fields of a message class.
 */
public interface InfoFactory {
    boolean isSupported(Class messageType);
}
