package unnamed;

import android.icu.text.BreakIterator;

import com.welvilin.resalaty.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.IntRange;

/**
 * Finds the emoji of a text for EmojiUtils: walks the text by grapheme clusters (so a ZWJ
 * sequence or a flag stays whole) and keeps the clusters the installed emoji set knows.
 */
public final class EmojiSegmenter {
    private EmojiSegmenter() {
    }

    public static List<EmojiMatch> segment(CharSequence text) {
        ArrayList<EmojiMatch> out = new ArrayList<>();
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text.toString());
        int start = it.first();
        for (int end = it.next(); end != BreakIterator.DONE; start = end, end = it.next()) {
            CharSequence cluster = text.subSequence(start, end);
            if (!com.welvilin.resalaty.EmojiUtils.containsEmoji(cluster)) continue;
            TreeNode emoji = EmojiUtils.findByCore(cluster.toString());
            if (emoji != null) out.add(new EmojiMatch(emoji, new IntRange(start, end - 1)));
        }
        return out;
    }
}
