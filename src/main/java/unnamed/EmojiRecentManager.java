package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Caches the recent emojis in memory and loads them from shared preferences only when needed.
 */
public final class EmojiRecentManager {
	
	public RecentEmojiList recentEmojis;

	public final SharedPreferences prefs;

	public final ArrayList getRecentEmojis() {
		int local_emojis_y = this.recentEmojis.items.size();
		// Preferences are read only while the cache is empty, so an empty history is re-read on
		// every call.
		if(local_emojis_y == 0) {
			String def_val_y = "";
			SharedPreferences prefs = this.prefs;
			String val_recent_num = "recent-emojis";
			String res_prefs = prefs.getString(val_recent_num, def_val_y);
			if(res_prefs == null) {
				res_prefs = def_val_y;
			}
			String core_local_x = res_prefs;
			int local_emojis_z = core_local_x.length();
			if(local_emojis_z > 0) {
				// entries are "emoji;timestamp" joined by '~'
				String local_emojis_ItemY = "~";
				Iterable core_local_y = StringsKt.split(core_local_x, new String[]{local_emojis_ItemY}, false, 0);
				ArrayList local_emojis_x = new ArrayList();
				for(String core_local_zItemy : (Iterable<String>) core_local_y) {
					String ItemY_specRef7 = ";";
					String[] core_local_z = StringsKt.split(core_local_zItemy, new String[]{ItemY_specRef7}, false, 0).toArray(new String[0]);
					int core_local_a_len = core_local_z.length;
					RecentEmojiEntry ln_4 = null;
					// Entries without exactly two parts, or naming an unknown emoji, are dropped.
					// A non-numeric timestamp makes Long.parseLong throw, and the exception leaves
					// this method.
					if(core_local_a_len == 2) {
						TreeNode ln_4_emoji = com.welvilin.resalaty.EmojiUtils2.findByCore(core_local_z[0]);
						if(ln_4_emoji != null) {
							String ln_4_str_item = core_local_z[1];
							long ln_4_long_item = Long.parseLong(ln_4_str_item);
							ln_4 = new RecentEmojiEntry(ln_4_emoji, ln_4_long_item);
						}
					}
					if(ln_4 != null) {
						local_emojis_x.add(ln_4);
					}
				}
				List sorted_emojis = CollectionsKt.sortedWith(local_emojis_x, new SwitchComparator(10));
				ArrayList sorted_copy = new ArrayList(sorted_emojis);
				recentEmojis = new RecentEmojiList(sorted_copy);
			}
		}
		List arg_y = CollectionsKt.sortedWith(recentEmojis.items, new SwitchComparator(9));
		ArrayList local_emojis_x = new ArrayList(CollectionsKt.collectionSizeOrDefault(arg_y, 10));
		// Returns a new list of emojis without their timestamps, so changes to the result do not
		// touch the cache.
		for(RecentEmojiEntry arg_x_two : (Iterable<RecentEmojiEntry>) arg_y) {
			local_emojis_x.add(arg_x_two.emoji);
		}
		return local_emojis_x;
	}
	
	public EmojiRecentManager(Context context) {
		context.getClass();
		ArrayList playlist = new ArrayList();
		RecentEmojiList data_map = new RecentEmojiList(playlist);
		this.recentEmojis = data_map;
		int val_prefs_store = 0;
		// Uses the application context, so the manager never holds an activity. Mode 0 is
		// MODE_PRIVATE.
		this.prefs = context.getApplicationContext().getSharedPreferences("emoji-recent-manager", val_prefs_store);
	}
}
