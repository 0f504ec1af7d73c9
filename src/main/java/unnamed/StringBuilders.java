package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order, except appendWithLabels, which appends previous, label, value, nextLabel.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder start(String a, int b, String c, int d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static StringBuilder startWith(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static void appendWithLabels(int value, String previous, String label, String nextLabel, StringBuilder sb) {
        sb.append(previous);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }
}
