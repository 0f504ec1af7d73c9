package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static int hashFloat(float value, int result, int factor) {
        return (Float.hashCode(value) + result) * factor;
    }

    public static int hashInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static int mixDouble(int result, int factor, double value) {
        return (Double.hashCode(value) + result) * factor;
    }

    public static int mixString(int result, int factor, String value) {
        return (value.hashCode() + result) * factor;
    }
}
