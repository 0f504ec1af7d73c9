package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An emoji set: its categories, the image of one emoji and the icon of a category tab. */
public interface EmojiProvider {
    LocalizedListProvider[] getCategories();

    Drawable getDrawable(TreeNode emoji, Context context);

    int getCategoryIcon(LocalizedListProvider category);
}
