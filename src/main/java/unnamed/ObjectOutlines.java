package unnamed;

/**
 * Data-class support shared by the models. One step of a generated hashCode: (hash of the value +
 * result) * factor. The toString helpers append their arguments in parameter order.
 */
public final class ObjectOutlines {
    private ObjectOutlines() {
    }

    public static int addIntHash(int value, int result, int factor) {
        return (Integer.hashCode(value) + result) * factor;
    }

    public static StringBuilder startBuilder(String a, int b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static void appendIntAndStrings(int a, String b, String c, String d, StringBuilder sb) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String finishBuilder(StringBuilder sb, java.util.List value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
