package unnamed;

public abstract class Defaults {
    /**
     * Single shared instance, created when the class loads.
     */
    public static final BerTagged INSTANCE = new BerTagged();
}
