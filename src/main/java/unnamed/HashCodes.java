package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int mixInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static int mixFloat(float value, int result, int factor) {
        return (Float.hashCode(value) + result) * factor;
    }

    public static int withFloat(float value, int result, int factor) {
        return (Float.hashCode(value) + result) * factor;
    }
}
