package unnamed;

import java.util.function.IntPredicate;

import com.welvilin.resalaty.EmojiUtils;

/**
 * Code point tests of EmojiUtils: kind 0 "may be part of an emoji" (outside the BMP, or U+2000 to
 * U+3300, the same loose range as EmojiUtils.containsEmoji); kind 1 a heart code point, which no
 * allowed emoji may contain.
 */
public final class CodePointPredicate implements IntPredicate {
    public final int kind;

    public CodePointPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(int cp) {
        if (kind == 1) return EmojiUtils.isHeartCodePoint(cp);
        return Character.isSupplementaryCodePoint(cp) || (cp >= 0x2000 && cp <= 0x3300);
    }
}
