package unnamed;

/**
 * An action run on request, such as reloading a list when the user pulls to refresh.
 */
public interface RefreshAction {
    void dispatch();
}
