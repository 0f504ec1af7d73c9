package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor. The toString helpers append their arguments in parameter order.
 */
public final class MiscUtil {
    private MiscUtil() {
    }

    public static int mixInt(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static StringBuilder builderOf(String a, int b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
