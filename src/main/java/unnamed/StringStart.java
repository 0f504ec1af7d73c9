package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order.
 */
public final class StringStart {
    private StringStart() {
    }

    public static StringBuilder startWithInt(String a, int b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
