package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor.
 */
public final class HashMix {
    private HashMix() {
    }

    public static int mixInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }
}
