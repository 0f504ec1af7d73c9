package unnamed;

/**
 * An item ordered by its a value (SwitchComparator's default kind, ascending).
 */
public final class h76 {
    public final int a;

    public h76(int a) {
        this.a = a;
    }
}
