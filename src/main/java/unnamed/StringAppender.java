package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order.
 */
public final class StringAppender {
    private StringAppender() {
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String appendAndBuild(String value, String tail, StringBuilder sb) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
