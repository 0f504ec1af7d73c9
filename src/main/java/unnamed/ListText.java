package unnamed;

import java.util.List;

/**
 * Data-class support shared by the models: the last toString step, which returns the builder's
 * whole contents.
 */
public final class ListText {
    private ListText() {
    }

    public static String appendAndClose(StringBuilder sb, List list, String tail) {
        sb.append(list);
        sb.append(tail);
        return sb.toString();
    }
}
