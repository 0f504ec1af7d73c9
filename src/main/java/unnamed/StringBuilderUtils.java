/*
 * Static helpers that build toString text by appending values in argument order: appendFields
 * extends a caller's builder, builderOf and builderWithInts start a new one, and concat joins two
 * strings.
 */
package unnamed;

/**
 * Data-class support shared by the models. The toString helpers append their arguments in
 * parameter order.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static void appendFields(StringBuilder sb, int a, String b, int c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The ints go through append(int), so 7 appears as "7" with no padding or grouping.
     */
    public static StringBuilder builderWithInts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
