package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor. The toString helpers append their arguments in parameter order.
 */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    public static int combineDoubleHash(int result, int factor, double value) {
        return (Double.hashCode(value) + result) * factor;
    }

    public static int combineStringHash(int result, int factor, String value) {
        return (value.hashCode() + result) * factor;
    }

    public static int hashDouble(int result, int factor, double value) {
        return (Double.hashCode(value) + result) * factor;
    }

    public static StringBuilder newBuilder5Strings(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static String appendAndBuild(StringBuilder sb, int value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
