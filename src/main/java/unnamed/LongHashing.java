package unnamed;

/**
 * Character helpers shared by the text code (several small library helpers under one name).
 */
public final class LongHashing {
    private LongHashing() {
    }

    /**
     * Chars that take no place of their own next to emoji: whitespace, zero-width joiner and
     * non-joiner, and the text/emoji variation selectors.
     */
    public static boolean isIgnorable(char c) {
        return Character.isWhitespace(c) || c == '\u200D' || c == '\u200C' || c == '\uFE0E' || c == '\uFE0F';
    }
}
