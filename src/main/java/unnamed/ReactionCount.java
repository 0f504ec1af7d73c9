/*
 * Value pair of an emoji and a count, with equality, hashing and a text form over both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionCount {
    private final String emoji;
    private final int count;

    public ReactionCount(String emoji, int count) {
        // getClass() throws NullPointerException for a null emoji, so a null is rejected at
        // construction and hashCode can skip its null check.
        emoji.getClass();
        this.emoji = emoji;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final String getEmoji() {
        return emoji;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReactionCount)) {
            return false;
        } else {
            ReactionCount reaction = (ReactionCount)other;
            if (!Intrinsics.areEqual(this.emoji, reaction.emoji)) {
                return false;
            } else {
                return this.count == reaction.count;
            }
        }
    }

    /**
     * The hash is emoji.hashCode() × 31 + count; for example, count 2 gives emojiHash·31 + 2.
     */
    @Override
    public final int hashCode() {
        int emojiHash = this.emoji.hashCode();
        return Integer.hashCode(this.count) + emojiHash * 31;
    }

    @Override
    public final String toString() {
        return "ReactionCount(emoji=" + this.emoji + ", count=" + this.count + ")";
    }
}
