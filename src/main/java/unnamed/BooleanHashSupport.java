package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor.
 */
public final class BooleanHashSupport {
    private BooleanHashSupport() {
    }

    public static int hashBoolean(int result, int factor, boolean value) {
        return (Boolean.hashCode(value) + result) * factor;
    }
}
