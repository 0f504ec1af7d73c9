package unnamed;

import android.widget.EditText;

import java.util.Locale;

import kotlin.ranges.IntRange;

/**
 * Text helpers of the emoji keyword suggestions: the normal form keywords are compared in, and the
 * word being typed at the cursor, which a picked emoji replaces.
 */
public final class TextNormalizer {
    public static final TextNormalizer INSTANCE = new TextNormalizer();

    private TextNormalizer() {
    }

    /**
     * Lower case, without Arabic diacritics and tatweel, with the alef forms, taa marbuta and alef
     * maqsura folded (أإآ -> ا, ة -> ه, ى -> ي), so "ضَحِك" and "ضحك" match.
     */
    public static String normalize(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= '\u064B' && c <= '\u0652') || c == '\u0670' || c == '\u0640') continue;
            if (c == '\u0623' || c == '\u0625' || c == '\u0622') c = '\u0627';
            else if (c == '\u0629') c = '\u0647';
            else if (c == '\u0649') c = '\u064A';
            b.append(c);
        }
        return b.toString().trim().toLowerCase(Locale.ROOT);
    }

    /**
     * The word that ends at the cursor (letters and digits), as an inclusive range, or null when
     * the cursor does not follow a word.
     */
    public static IntRange findMention(EditText field) {
        CharSequence text = field.getText();
        int end = field.getSelectionEnd();
        if (text == null || end <= 0 || end > text.length()) return null;
        int start = end;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
        return start == end ? null : new IntRange(start, end - 1);
    }
}
