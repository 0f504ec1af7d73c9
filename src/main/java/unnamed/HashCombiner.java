package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor. newBuilderWithInt appends its arguments in order.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int addDouble(int result, int factor, double value) {
        return (Double.hashCode(value) + result) * factor;
    }

    public static int addString(int result, int factor, String value) {
        return (value.hashCode() + result) * factor;
    }

    public static int combineBoolean(int result, int factor, boolean value) {
        return (Boolean.hashCode(value) + result) * factor;
    }

    public static int combineHashInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static StringBuilder newBuilderWithInt(String a, String b, String c, int d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
