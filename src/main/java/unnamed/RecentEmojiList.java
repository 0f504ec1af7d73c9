package unnamed;

import java.util.ArrayList;

/** The recent emojis held by EmojiRecentManager (RecentEmojiEntry items, newest first once saved). */
public final class RecentEmojiList {
    public final ArrayList items;

    public RecentEmojiList(ArrayList items) {
        this.items = items;
    }
}
