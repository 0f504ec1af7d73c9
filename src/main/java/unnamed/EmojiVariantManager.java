package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.resalaty.EmojiUtils;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * The skin-tone variant last picked for each base emoji, at most one per base. The emoji picker
 * edits chosenVariants and saves it under "variant-emojis" as titles joined by '~'.
 */
public final class EmojiVariantManager {
    public final SharedPreferences preferences;
    public final ArrayList chosenVariants = new ArrayList();
    private boolean loaded;

    public EmojiVariantManager(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("variant-emoji-manager", Context.MODE_PRIVATE);
    }

    /** The chosen variant of base, or base itself when none was chosen. */
    public TreeNode getVariant(TreeNode base) {
        load();
        for (Object o : chosenVariants) {
            TreeNode variant = (TreeNode) o;
            if (base.equals(variant.getParent())) return variant;
        }
        return base;
    }

    private void load() {
        if (loaded) return;
        loaded = true;
        String saved = preferences.getString("variant-emojis", "");
        if (saved == null || saved.isEmpty()) return;
        for (String title : StringsKt.split(saved, new String[]{"~"}, false, 0)) {
            TreeNode base = EmojiUtils.findByCore(title);
            if (base == null) continue;
            TreeNode base2 = base.getParent() != null ? base.getParent() : base;
            for (Object o : base2.getChildren()) {
                if (((TreeNode) o).getTitle().equals(title)) {
                    chosenVariants.add(o);
                    break;
                }
            }
        }
    }
}
