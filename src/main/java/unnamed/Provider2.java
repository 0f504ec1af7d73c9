package unnamed;

/**
 * Gives access to the implementor's ResultHandler.
 */
public interface Provider2 {
    public abstract ResultHandler getHandler();
}
