package unnamed;

import java.util.regex.Matcher;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * A merged name for several library helpers; this file holds the regex one: the search for the
 * next match of a compiled pattern from an index (what Kotlin's Regex.find does).
 */
public class ActionBarHelper {

    /** The first match of the matcher's pattern in input at or after from, or null. */
    public static MatchResult matchAt(Matcher matcher, int from, CharSequence input) {
        return new Regex(matcher.pattern()).find(input, from);
    }
}
