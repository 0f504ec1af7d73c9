package unnamed;

/**
 * Receives a committed horizontal swipe from SwipeNavLayout: -1 for leftward, 1 for rightward.
 */
public interface SwipeHandler {
    void handle(int direction);
}
