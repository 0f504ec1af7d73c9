package unnamed;

import kotlin.ranges.IntRange;

/**
 * One emoji found in a text by EmojiSegmenter: the emoji and the chars it covers (an inclusive
 * range, so the end index for spans is range.getLast() + 1).
 */
public final class EmojiMatch {
    public final TreeNode emoji;
    public final IntRange range;

    public EmojiMatch(TreeNode emoji, IntRange range) {
        this.emoji = emoji;
        this.range = range;
    }
}
