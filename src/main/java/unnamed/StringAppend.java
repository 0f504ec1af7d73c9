package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order.
 */
public final class StringAppend {
    private StringAppend() {
    }

    public static void appendPairs(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String appendAndFinish(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String finish(String value, String tail, StringBuilder sb) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
