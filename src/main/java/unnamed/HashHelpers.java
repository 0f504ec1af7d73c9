package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor.
 */
public final class HashHelpers {
    private HashHelpers() {
    }

    public static int combineFloatHash(float value, int result, int factor) {
        return (Float.hashCode(value) + result) * factor;
    }

    public static int combineIntHash(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static int hashInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static int mixFloat(float value, int result, int factor) {
        return (Float.hashCode(value) + result) * factor;
    }

    public static int mixInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }
}
