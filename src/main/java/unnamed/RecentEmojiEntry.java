package unnamed;

/** One recently used emoji and when it was picked (epoch ms), as saved in "recent-emojis". */
public final class RecentEmojiEntry {
    public final TreeNode emoji;
    public final long time;

    public RecentEmojiEntry(TreeNode emoji, long time) {
        this.emoji = emoji;
        this.time = time;
    }
}
