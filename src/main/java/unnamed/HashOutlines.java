package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor. appendStringAndInt appends previous, label, value, nextLabel.
 */
public final class HashOutlines {
    private HashOutlines() {
    }

    public static int addStringHash(int result, int factor, String value) {
        return (value.hashCode() + result) * factor;
    }

    public static void appendStringAndInt(int value, String previous, String label, String nextLabel, StringBuilder sb) {
        sb.append(previous);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }
}
