/*
 * Wraps a compiled java.util.regex Pattern and offers Kotlin-style matching: a whole-string match,
 * a lazy sequence of successive matches, and the replacement of each match with a computed string.
 * Matches are exposed as Kotlin MatchResult objects and stepped with next(). The replace loop and
 * the sequence use this same stepping.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexPattern implements Serializable {

    public final Pattern pattern;

    public RegexPattern(String pattern, int flags) {
        // Compiles with CASE_INSENSITIVE and UNICODE_CASE, so "A" matches "a" and non-ASCII
        // letters fold their case too.
        Pattern compile = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        this.pattern = compile;
    }

    public static Sequence matchSequence(RegexPattern $this$matchSequence, CharSequence input) {
        // A length is never negative, so this branch always returns. The sequence starts with the
        // first match and goes on through each match's next().
        if (0 <= input.length()) {
            return SequencesKt.generateSequence(
                (kotlin.jvm.functions.Function0) new ActivityActionTask($this$matchSequence, 11, input),
                (Function1<MatchResult, MatchResult>) MatchResult::next);
        }
        StringBuilder sb = MiscUtils.newBuilder(0, "Start index out of bounds: ", ", input length: ");
        throw new IndexOutOfBoundsException(sb.append(input.length()).toString());
    }

    public final MatchResult matchEntire(String input) {
        Matcher matcher = this.pattern.matcher(input);
        // A failed full match returns null without building a Regex. On success, the match is
        // computed again through Kotlin's Regex to get a MatchResult.
        if (!matcher.matches()) {
            return null;
        }
        return new Regex(this.pattern).matchEntire(input);
    }

    public final String replaceMatches(CharSequence input, Function1 transform) {
        Matcher matcher = this.pattern.matcher(input);
        // Matching starts at index 0. When nothing matches, the input comes back unchanged as a
        // String.
        MatchResult next = ActionBarHelper.matchAt(matcher, 0, input);
        if (next == null) {
            return input.toString();
        }
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        int i = 0;
        do {
            // Copies the text between the previous match end and this match's start, then the
            // transformed match. For example, input "a1b2" with a digit pattern and transform "#"
            // appends "a" and "#" (i=2), then "b" and "#" (i=4), and stops because i reached the
            // length.
            sb.append(input, i, next.getRange().getFirst());
            sb.append((CharSequence) transform.invoke(next));
            i = next.getRange().getLast() + 1;
            next = next.next();
            // Once a match ends at the last character there is no text left to copy, so the loop
            // stops even if next is non-null.
            if (i >= length) {
                break;
            }
        } while (next != null);
        // Any text after the last match is copied unchanged.
        if (i < length) {
            sb.append(input, i, length);
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        return pattern;
    }

    /**
     * Compiles with default flags, so this pattern matches case-sensitively.
     */
    public RegexPattern(String $this$toRegex) {
        Pattern compile = Pattern.compile($this$toRegex);
        this.pattern = compile;
    }
}
