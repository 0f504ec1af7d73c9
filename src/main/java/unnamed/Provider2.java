package unnamed;

/**
 * A step run against the open event database (TransportContextStore saves a context's next
 * request time through it); returns the step's result, or null.
 */
public interface Provider2 {
    Object apply(Object database);
}
