package unnamed;

/**
 * Something with a score; SwitchComparator kind 2 puts higher scores first.
 */
public interface ScoredItem {
    int score();
}
