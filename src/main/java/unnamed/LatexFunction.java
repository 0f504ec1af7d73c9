package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * Text rewrites for MathTextConverter. kind 0 (\vec) and 1 (\overline) get the command's argument
 * list and put a combining arrow or bar over the argument's characters; kind 2 gets a matrix
 * environment match and writes it on one line as [a, b; c, d].
 */
public final class LatexFunction implements Function1 {
    public final int kind;

    public LatexFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String arg = (String) ((List) obj).get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < arg.length(); i++) {
                    sb.append(arg.charAt(i)).append('\u20d7');
                }
                return sb.toString();
            }
            case 1: {
                String arg = (String) ((List) obj).get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < arg.length(); i++) {
                    sb.append(arg.charAt(i)).append('\u0305');
                }
                return sb.toString();
            }
            default: {
                String body = ((MatchResult) obj).getGroupValues().get(1);
                // Rows end with \\ and cells are separated by &.
                List<String> rows = new ArrayList<>();
                for (String row : body.split("\\\\\\\\")) {
                    String trimmed = row.trim();
                    if (trimmed.isEmpty()) continue;
                    List<String> cells = new ArrayList<>();
                    for (String cell : trimmed.split("&")) cells.add(cell.trim());
                    rows.add(String.join(", ", cells));
                }
                return "[" + String.join("; ", rows) + "]";
            }
        }
    }
}
