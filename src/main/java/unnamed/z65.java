package unnamed;

/**
 * An item ordered by its d value (SwitchComparator kind 8, ascending).
 */
public final class z65 {
    public final int d;

    public z65(int d) {
        this.d = d;
    }
}
