/*
 * Static helper that asks a CodecAdapter whether it supports the given StateHolder5.
 */
package unnamed;

public abstract class MatcherUtil {
    public static boolean accepts(CodecAdapter t, StateHolder5 s) {
        return t.supportsSession(s);
    }
}
