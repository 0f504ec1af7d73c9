package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order, except appendWithInt, which appends previous, label, value, nextLabel.
 */
public final class BuilderUtil {
    private BuilderUtil() {
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static void appendWithInt(int value, String previous, String label, String nextLabel, StringBuilder sb) {
        sb.append(previous);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }
}
