package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor. The toString helpers append their arguments in parameter order.
 */
public final class DataClassUtils {
    private DataClassUtils() {
    }

    public static int mixDouble(int result, int factor, double value) {
        return (Double.hashCode(value) + result) * factor;
    }

    public static StringBuilder newBuilder(String a, int b, String c, int d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
