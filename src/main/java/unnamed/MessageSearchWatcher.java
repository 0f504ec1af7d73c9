/*
 * Filters the contact list in a bottom-sheet dialog as the user types. After each edit it redraws
 * the layout from the full list with the trimmed query. The other two watcher callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.MessagesActivity;

import java.util.List;
import kotlin.text.StringsKt;

public final class MessageSearchWatcher implements TextWatcher {
    final List<ChatEntity> all;
    final MessagesActivity dialog;
    final BottomSheetDialog d;
    final LinearLayout list;

    public MessageSearchWatcher(LinearLayout layout, List<ChatEntity> list, MessagesActivity dialog, BottomSheetDialog d) {
        this.list = layout;
        this.all = list;
        this.dialog = dialog;
        this.d = d;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String text = editable != null ? editable.toString() : null;
        // A null editable counts as an empty query; trimming makes "  ann " and "ann" render the
        // same list.
        MessagesActivity.renderContactList(this.list, this.all, this.dialog, this.d, StringsKt.trim(text == null ? "" : text).toString());
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
