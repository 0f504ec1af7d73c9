package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor.
 */
public final class DataHelpers {
    private DataHelpers() {
    }

    public static int hashDouble(int result, int factor, double value) {
        return (Double.hashCode(value) + result) * factor;
    }
}
