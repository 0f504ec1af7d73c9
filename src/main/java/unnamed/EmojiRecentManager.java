/*
 * Keeps the list of recently used emojis, backed by the emoji-recent-manager SharedPreferences
 * file. getRecentEmojis parses the stored string only while the in-memory list is empty and
 * replaces that list with the parsed, sorted entries. It then returns just the emojis, in a second
 * sort order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class EmojiRecentManager {
	
	public RecentEmojiList recentEmojis;

	public final SharedPreferences prefs;

	public final ArrayList getRecentEmojis() {
		int cachedCount = this.recentEmojis.items.size();
		// An empty cache triggers a reload on every call, including when the stored text parsed to
		// no entries.
		if(cachedCount == 0) {
			String defaultValue = "";
			String key = "recent-emojis";
			String stored = this.prefs.getString(key, defaultValue);
			if(stored == null) {
				stored = defaultValue;
			}
			int storedLength = stored.length();
			if(storedLength > 0) {
				// entries are "emoji;timestamp" joined by '~'
				String entrySeparator = "~";
				// For "A;5~B;7" the split gives "A;5" and "B;7", and each becomes an entry only if
				// findByCore knows its emoji.
				Iterable entries = StringsKt.split(stored, new String[]{entrySeparator}, false, 0);
				ArrayList parsed = new ArrayList();
				for(String entryText : (Iterable<String>) entries) {
					String fieldSeparator = ";";
					String[] parts = StringsKt.split(entryText, new String[]{fieldSeparator}, false, 0).toArray(new String[0]);
					int partCount = parts.length;
					RecentEmojiEntry entry = null;
					// Entries without exactly two fields, or with an unknown emoji, are dropped; a
					// non-numeric timestamp makes Long.parseLong throw NumberFormatException.
					if(partCount == 2) {
						TreeNode emoji = com.welvilin.resalaty.EmojiUtils.findByCore(parts[0]);
						if(emoji != null) {
							String timestampText = parts[1];
							long timestamp = Long.parseLong(timestampText);
							entry = new RecentEmojiEntry(emoji, timestamp);
						}
					}
					if(entry != null) {
						parsed.add(entry);
					}
				}
				List sorted = CollectionsKt.sortedWith(parsed, new SwitchComparator(10));
				ArrayList sortedCopy = new ArrayList(sorted);
				recentEmojis = new RecentEmojiList(sortedCopy);
			}
		}
		List ordered = CollectionsKt.sortedWith(recentEmojis.items, new SwitchComparator(9));
		ArrayList emojis = new ArrayList(CollectionsKt.collectionSizeOrDefault(ordered, 10));
		for(RecentEmojiEntry entry : (Iterable<RecentEmojiEntry>) ordered) {
			emojis.add(entry.emoji);
		}
		return emojis;
	}
	
	public EmojiRecentManager(Context context) {
		context.getClass();
		ArrayList items = new ArrayList();
		RecentEmojiList recentList = new RecentEmojiList(items);
		this.recentEmojis = recentList;
		int mode = 0;
		this.prefs = context.getApplicationContext().getSharedPreferences("emoji-recent-manager", mode);
	}
}
