package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Rewrites one LaTeX command as plain text, for MathTextConverter.replaceCommand. The argument is
 * the list of the command's brace arguments, with the bracket option last for commands that take
 * one. kind: 25 \frac, 26 \sqrt, 27 \xrightarrow, 28 \xrightleftharpoons, 29 the text commands.
 */
public final class IndexedFunction implements Function1 {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    /** A one-character operand is written bare, anything longer in parentheses. */
    private static String group(String text) {
        return text.length() <= 1 ? text : "(" + text + ")";
    }

    @Override
    public Object invoke(Object obj) {
        List args = (List) obj;
        switch (kind) {
            case 25:
                return group((String) args.get(0)) + "/" + group((String) args.get(1));
            case 26: {
                // \sqrt[n]{x}: the root index is raised in front of the sign.
                String index = (String) args.get(1);
                String prefix = index.isEmpty() ? "" : MathTextConverter.toSuperscript(index);
                return prefix + "\u221a" + group((String) args.get(0));
            }
            case 27:
            case 28: {
                // The label written over the arrow comes first, then the arrow itself; a label
                // given only as the bracket option is used when the brace one is empty.
                String arrow = kind == 27 ? "\u2192" : "\u21cc";
                String label = (String) args.get(0);
                if (label.isEmpty()) label = (String) args.get(1);
                return label.isEmpty() ? arrow : "(" + label + ")" + arrow;
            }
            default:
                return args.get(0);
        }
    }
}
