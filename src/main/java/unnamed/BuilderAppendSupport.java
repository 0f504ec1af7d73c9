package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order.
 */
public final class BuilderAppendSupport {
    private BuilderAppendSupport() {
    }

    public static void appendIntPair(StringBuilder sb, int a, String b, int c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
