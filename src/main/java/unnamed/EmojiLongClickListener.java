package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.welvilin.resalaty.EmojiPickerView;
import com.welvilin.resalaty.UiDialogs;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Long press on an emoji cell of the picker. kind 0, a cell of the recent section: a menu to take
 * this emoji out of the recents or clear them all (EmojiPickerView.updateRecent). kind 1, a base
 * emoji with skin tones: the variant popup above the cell.
 */
public final class EmojiLongClickListener implements View.OnLongClickListener {
    private final EmojiPickerView picker;
    private final View cell;
    private final TreeNode emoji;
    private final int kind;

    public EmojiLongClickListener(EmojiPickerView picker, View cell, TreeNode emoji, int kind) {
        this.picker = picker;
        this.cell = cell;
        this.emoji = emoji;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        if (kind == 0) {
            UiDialogs.showPopupMenu(cell, CollectionsKt.listOf(
                    new UiDialogs.MenuItem(0, "إزالة من المستعملة مؤخراً", null, false),
                    new UiDialogs.MenuItem(0, "مسح كل المستعملة مؤخراً", null, true)),
                    (Function1) new ActionCallback(picker, 11, emoji));
        } else {
            EmojiPickerView.showVariantPopup(picker, (ImageView) cell, emoji);
        }
        return true;
    }
}
