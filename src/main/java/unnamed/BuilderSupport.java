package unnamed;

/**
 * Data-class support shared by the models: a toString step that appends its arguments in
 * parameter order.
 */
public final class BuilderSupport {
    private BuilderSupport() {
    }

    public static void appendStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
