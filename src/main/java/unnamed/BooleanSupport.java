package unnamed;

/**
 * Data-class support shared by the models. addBoolean is one step of a generated hashCode:
 * (hash of the value + result) * factor. appendBooleanAndClose returns the builder's whole
 * contents.
 */
public final class BooleanSupport {
    private BooleanSupport() {
    }

    public static int addBoolean(int result, int factor, boolean value) {
        return (Boolean.hashCode(value) + result) * factor;
    }

    public static String appendBooleanAndClose(StringBuilder sb, boolean value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
