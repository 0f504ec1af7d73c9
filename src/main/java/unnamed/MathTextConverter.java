/*
 * Turns LaTeX-style math text into plain Unicode text, either for one snippet or for each \( ...
 * \) span inside a longer string. convertLatex rewrites one shared text holder in a fixed order.
 * First, commands that take arguments are handled by replaceCommand and readBraceGroup. Then the
 * COMMANDS symbols are substituted, matrix environments are rewritten by regex, and a character
 * scan turns ^ and _ scripts into mapped characters or parenthesized fallbacks while dropping
 * braces. Finally, leftover backslashes are removed and spaces are collapsed. The order matters
 * because the scan drops the braces that argument reading relies on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

public final class MathTextConverter {

    /**
     * Holds the only characters toSuperscript can map, and the mapping is all-or-nothing. It has
     * one more key than SUBSCRIPTS, 'n'.
     */
    private static final Map<Character, Character> SUPERSCRIPTS = MapsKt.mapOf(new Pair[]{
            new Pair('0', (char) 8304),
            new Pair('1', (char) 185),
            new Pair('2', (char) 178),
            new Pair('3', (char) 179),
            new Pair('4', (char) 8308),
            new Pair('5', (char) 8309),
            new Pair('6', (char) 8310),
            new Pair('7', (char) 8311),
            new Pair('8', (char) 8312),
            new Pair('9', (char) 8313),
            new Pair('+', (char) 8314),
            new Pair('-', (char) 8315),
            new Pair('n', (char) 8319),
            new Pair('(', (char) 8317),
            new Pair(')', (char) 8318)
    });

    /**
     * Used only by the '_' branch of convertLatex, with the same all-or-nothing rule. So "_{12}"
     * becomes two mapped characters, but "_{ab}" becomes "_(ab)".
     */
    private static final Map<Character, Character> SUBSCRIPTS = MapsKt.mapOf(new Pair[]{
            new Pair('0', (char) 8320),
            new Pair('1', (char) 8321),
            new Pair('2', (char) 8322),
            new Pair('3', (char) 8323),
            new Pair('4', (char) 8324),
            new Pair('5', (char) 8325),
            new Pair('6', (char) 8326),
            new Pair('7', (char) 8327),
            new Pair('8', (char) 8328),
            new Pair('9', (char) 8329),
            new Pair('+', (char) 8330),
            new Pair('-', (char) 8331),
            new Pair('(', (char) 8333),
            new Pair(')', (char) 8334)
    });

    /**
     * These are literal replacements, so a key also matches at the start of a longer name.
     * Precedence comes from the length sort in convertLatex, not from this insertion order. For
     * example, \left (5 characters) is applied before \le (3), and it then vanishes because its
     * value is empty.
     */
    private static final LinkedHashMap<String, String> COMMANDS = MapsKt.linkedMapOf(new Pair[]{
            new Pair("\\times", "\u00d7"), new Pair("\\div", "\u00f7"), new Pair("\\pm", "\u00b1"),
            new Pair("\\mp", "\u2213"), new Pair("\\cdot", "\u00b7"), new Pair("\\le", "\u2264"),
            new Pair("\\ge", "\u2265"), new Pair("\\neq", "\u2260"), new Pair("\\approx", "\u2248"),
            new Pair("\\equiv", "\u2261"), new Pair("\\propto", "\u221d"), new Pair("\\infty", "\u221e"),
            new Pair("\\rightarrow", "\u2192"), new Pair("\\leftarrow", "\u2190"),
            new Pair("\\rightleftharpoons", "\u21cc"), new Pair("\\Rightarrow", "\u21d2"),
            new Pair("\\Leftrightarrow", "\u21d4"), new Pair("\\uparrow", "\u2191"),
            new Pair("\\downarrow", "\u2193"), new Pair("\\to", "\u2192"), new Pair("\\degree", "\u00b0"),
            new Pair("\\circ", "\u00b0"), new Pair("\\angle", "\u2220"), new Pair("\\perp", "\u22a5"),
            new Pair("\\parallel", "\u2225"), new Pair("\\in", "\u2208"), new Pair("\\cup", "\u222a"),
            new Pair("\\cap", "\u2229"), new Pair("\\emptyset", "\u2205"), new Pair("\\forall", "\u2200"),
            new Pair("\\exists", "\u2203"), new Pair("\\partial", "\u2202"), new Pair("\\nabla", "\u2207"),
            new Pair("\\int", "\u222b"), new Pair("\\sum", "\u2211"), new Pair("\\prod", "\u220f"),
            new Pair("\\hbar", "\u210f"), new Pair("\\alpha", "\u03b1"), new Pair("\\beta", "\u03b2"),
            new Pair("\\gamma", "\u03b3"), new Pair("\\delta", "\u03b4"),
            new Pair("\\varepsilon", "\u03b5"), new Pair("\\epsilon", "\u03b5"),
            new Pair("\\theta", "\u03b8"), new Pair("\\lambda", "\u03bb"), new Pair("\\mu", "\u03bc"),
            new Pair("\\nu", "\u03bd"), new Pair("\\pi", "\u03c0"), new Pair("\\rho", "\u03c1"),
            new Pair("\\sigma", "\u03c3"), new Pair("\\tau", "\u03c4"), new Pair("\\phi", "\u03c6"),
            new Pair("\\varphi", "\u03c6"), new Pair("\\omega", "\u03c9"), new Pair("\\Delta", "\u0394"),
            new Pair("\\Sigma", "\u03a3"), new Pair("\\Omega", "\u03a9"), new Pair("\\Phi", "\u03a6"),
            new Pair("\\Gamma", "\u0393"), new Pair("\\Theta", "\u0398"), new Pair("\\Lambda", "\u039b"),
            new Pair("\\Pi", "\u03a0"), new Pair("\\%", "%"), new Pair("\\;", " "),
            new Pair("\\,", " "), new Pair("\\!", ""), new Pair("\\quad", " "), new Pair("\\left", ""),
            new Pair("\\right", ""), new Pair("\\sin", "sin"), new Pair("\\cos", "cos"),
            new Pair("\\tan", "tan"), new Pair("\\log", "log"), new Pair("\\ln", "ln"),
            new Pair("\\lim", "lim")
    });

    /**
     * All methods are static, so this instance carries no state.
     */
    public static final MathTextConverter INSTANCE = new MathTextConverter();

    private MathTextConverter() {
    }

    /**
     * Example trace: "x^{2}" passes the earlier stages unchanged. In the scan, '^' reads the group
     * "2", which is fully mapped, so the output is x followed by one superscript character.
     */
    public static String convertLatex(String latex) {
        // The string is wrapped in a Ref so that replaceCommand can swap in the rewritten string
        // and this method sees the result.
        Ref.ObjectRef textHolder = new Ref.ObjectRef();
        textHolder.element = latex;
        // \frac reads two brace groups and no bracket option. \sqrt and the two arrow commands
        // read one group plus an optional [..], which replaceCommand appends as the last list
        // element.
        replaceCommand(textHolder, "\\frac", new IndexedFunction(25), 2, false);
        replaceCommand(textHolder, "\\sqrt", new IndexedFunction(26), 1, true);
        replaceCommand(textHolder, "\\xrightarrow", new IndexedFunction(27), 1, true);
        replaceCommand(textHolder, "\\xrightleftharpoons", new IndexedFunction(28), 1, true);
        // \textbf comes before \text, which would otherwise match its first letters
        Iterator iterator = ArraysKt.toList(
                new String[]{"\\mathrm", "\\textbf", "\\text", "\\mathbf", "\\operatorname"}).iterator();
        while (iterator.hasNext()) {
            // Each name takes one argument, and all of them share the same transform.
            replaceCommand(textHolder, (String) iterator.next(), new IndexedFunction(29), 1, false);
        }
        replaceCommand(textHolder, "\\vec", new LatexFunction(0), 1, false);
        replaceCommand(textHolder, "\\overline", new LatexFunction(1), 1, false);
        // The entries are copied into a list so they can be sorted without touching the shared
        // map.
        List<Map.Entry<String, String>> entries = new ArrayList<>(COMMANDS.entrySet());
        // longer names first, so \in does not eat the start of \int
        entries.sort((one, other) -> other.getKey().length() - one.getKey().length());
        for (Map.Entry<String, String> entry : entries) {
            // Every occurrence is replaced, and case matters, so \Delta and \delta stay distinct.
            textHolder.element = StringsKt.replace((String) textHolder.element, entry.getKey(), entry.getValue(), false);
        }
        // This runs after the symbol substitutions, so each matrix body already holds Unicode
        // symbols. The lazy group pairs each begin marker with the nearest end marker after it.
        textHolder.element = new RegexPattern(
                "\\\\begin\\{[a-zA-Z]*matrix\\}(.*?)\\\\end\\{[a-zA-Z]*matrix\\}").replaceMatches(
                (CharSequence) textHolder.element, new LatexFunction(2));
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // The index advances either to the position readBraceGroup returns or by one character, so
        // the loop always ends.
        while (index < ((String) textHolder.element).length()) {
            char cCharAt = ((String) textHolder.element).charAt(index);
            if (cCharAt == '^' || cCharAt == '_') {
                // A script takes one character or one whole brace group. A trailing '^' or '_'
                // reads "" and converts to "", so it simply vanishes.
                Pair pairReadBraceGroup = readBraceGroup(index + 1, (String) textHolder.element);
                String scriptStr = (String) pairReadBraceGroup.getFirst();
                index = ((Number) pairReadBraceGroup.getSecond()).intValue();
                String converted;
                if (cCharAt != '^') {
                    boolean allMapped = true;
                    for (int i = 0; i < scriptStr.length(); i++) {
                        if (!SUBSCRIPTS.containsKey(scriptStr.charAt(i))) {
                            allMapped = false;
                            break;
                        }
                    }
                    if (allMapped) {
                        ArrayList list = new ArrayList<>(scriptStr.length());
                        for (int i = 0; i < scriptStr.length(); i++) {
                            list.add(SUBSCRIPTS.get(Character.valueOf(scriptStr.charAt(i))));
                        }
                        converted = CollectionsKt.joinToString(list, "", "", "", -1, "...", null);
                    } else {
                        // The fallback is appended straight to the output without being rescanned,
                        // so braces nested inside the group survive. For example, "_{a{b}}" gives
                        // "_(a{b})".
                        converted = "_(" + scriptStr + ")";
                    }
                } else {
                    converted = toSuperscript(scriptStr);
                }
                builder.append(converted);
            } else {
                // Braces outside scripts are dropped, so "{ab}" becomes "ab".
                if (cCharAt != '{' && cCharAt != '}') {
                    builder.append(cCharAt);
                }
                index++;
            }
        }
        // Backslashes left over from commands not handled above are removed, so "\foo" becomes
        // "foo".
        String stripped = StringsKt.replace(builder.toString(), "\\", "", false);
        Pattern patternCompile = Pattern.compile(" {2,}");
        String collapsed = patternCompile.matcher(stripped).replaceAll(" ");
        return StringsKt.trim(collapsed).toString();
    }

    // Reads a single character or a balanced {...} group; returns its text and the index after it.
    public static final Pair readBraceGroup(int start, String text) {
        if (start >= text.length()) {
            return new Pair("", Integer.valueOf(start));
        }
        if (text.charAt(start) != '{') {
            return new Pair(String.valueOf(text.charAt(start)), Integer.valueOf(start + 1));
        }
        // Example: start = 0 in "{a{b}}c" returns "a{b}" and 6. An unbalanced "{ab" returns "ab" and
        // 3, the string length.
        int end = start;
        int depth = 0;
        while (true) {
            if (end >= text.length()) {
                break;
            }
            if (text.charAt(end) == '{') {
                depth++;
            }
            if (text.charAt(end) == '}') {
                depth--;
                if (depth == 0) {
                    break;
                }
            }
            end++;
        }
        String group = text.substring(start + 1, Math.min(end, text.length()));
        // Both the text end and the returned index are capped at the text length, so callers never
        // index past the string.
        return new Pair(group, Integer.valueOf(Math.min(end + 1, text.length())));
    }

    /**
     * Replaces each occurrence of command from left to right with transform applied to its
     * argument list. The list holds argumentCount brace groups and then, when optionalArgument is
     * set, the bracket text (or "" if there is no bracket). Searching resumes after the inserted
     * replacement, so transform output is never rescanned.
     */
    public static final void replaceCommand(Ref.ObjectRef textHolder, String command, Function1 transform,
            int argumentCount, boolean optionalArgument) {
        int start = StringsKt.indexOf((CharSequence) textHolder.element, command, 0, false);
        while (start >= 0) {
            int length = command.length() + start;
            String option = "";
            if (optionalArgument && length < ((String) textHolder.element).length()
                    && ((String) textHolder.element).charAt(length) == '[') {
                // If there is no closing ']', the option stays "" and the '[' is then read as the
                // first argument character.
                int closeIndex = StringsKt.indexOf((CharSequence) textHolder.element, ']', length, false);
                if (closeIndex > 0) {
                    option = ((String) textHolder.element).substring(length + 1, closeIndex);
                    length = closeIndex + 1;
                }
            }
            ArrayList arguments = new ArrayList<>();
            for (int i = 0; i < argumentCount; i++) {
                // An argument missing at the end of the text reads as "", with the index held at
                // the text length.
                Pair group = readBraceGroup(length, (String) textHolder.element);
                String argument = (String) group.getFirst();
                length = ((Number) group.getSecond()).intValue();
                arguments.add(argument);
            }
            if (optionalArgument) {
                arguments.add(option);
            }
            String replacement = (String) transform.invoke(arguments);
            String before = ((String) textHolder.element).substring(0, start);
            String after = ((String) textHolder.element).substring(length);
            textHolder.element = before + replacement + after;
            // The search starts after the replacement, so output that contains the command name
            // cannot cause an endless loop.
            start = StringsKt.indexOf((CharSequence) textHolder.element, command,
                    replacement.length() + start, false);
        }
    }

    /**
     * Null is treated as empty. For example, "a \(x^2\) b" becomes "a ", then the wrapped
     * conversion of "x^2", then " b".
     */
    public static String convertMathDelimiters(String text) {
        if (text == null) {
            text = "";
        }
        // When ParenthesisHelper.startsWithOpenParen returns false, the text comes back unchanged,
        // with no spans converted.
        if (!ParenthesisHelper.startsWithOpenParen(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        int from = 0;
        while (from < text.length()) {
            int idx = StringsKt.indexOf(text, "\\(", from, false);
            if (idx < 0) {
                builder.append(text, from, text.length());
                break;
            }
            int end = StringsKt.indexOf(text, "\\)", idx + 2, false);
            // An opening \( with no closing \) leaves the rest of the text, including that \(, as
            // it is.
            if (end < 0) {
                builder.append(text, from, text.length());
                break;
            }
            builder.append(text, from, idx);
            // each converted span is wrapped in a Unicode isolate so it keeps its own direction
            builder.append((char) 0x2066);
            builder.append(convertLatex(text.substring(idx + 2, end)));
            builder.append((char) 0x2069);
            // This skips the two-character closing delimiter.
            from = end + 2;
        }
        return builder.toString();
    }

    /**
     * The mapping is all-or-nothing: "-1" maps both characters, but "2x" returns "^(2x)" because
     * 'x' is not a key. Empty input returns "".
     */
    public static String toSuperscript(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!SUPERSCRIPTS.containsKey(text.charAt(i))) {
                return "^(" + text + ")";
            }
        }
        ArrayList list = new ArrayList<>(text.length());
        for (int i = 0; i < text.length(); i++) {
            list.add(SUPERSCRIPTS.get(Character.valueOf(text.charAt(i))));
        }
        // Joins the characters with no separator and no length limit.
        return CollectionsKt.joinToString(list, "", "", "", -1, "...", null);
    }
}
