/*
 * Handles a tap on one member filter chip in a bottom sheet. It stores its own name as the current
 * selection in the shared reference, then rebuilds the chip row from scratch. The new row holds a
 * first chip covering all items with a null name, then one chip per entry of counts, and finally
 * the footer. Every chip is built from the same shared state and arguments, so the rebuilt row is
 * drawn with the selection just made.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.MessagesActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MemberFilterClickListener implements View.OnClickListener {
    public final Ref.ObjectRef selectionState;          // the shared filter state
    public final String selectedName;                    // the name this chip selects
    public final LinearLayout container;
    public final List items;
    public final LinkedHashMap counts;                   // counts map for chip rendering
    public final MessagesActivity activity;
    public final LinearLayout footer;
    public final float itemWidth;
    public final ChatMessageData chatMessage;
    public final BottomSheetDialog dialog;

    public MemberFilterClickListener(Ref.ObjectRef selectionState, String selectedName,
                              LinearLayout container, List items, LinkedHashMap counts,
                              MessagesActivity activity, LinearLayout footer, float itemWidth,
                              ChatMessageData chatMessage, BottomSheetDialog dialog) {
        this.selectionState = selectionState;
        this.selectedName = selectedName;
        this.container = container;
        this.items = items;
        this.counts = counts;
        this.activity = activity;
        this.footer = footer;
        this.itemWidth = itemWidth;
        this.chatMessage = chatMessage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        int i = MessagesActivity.stable;
        // The selection is set before rebuilding so that each new chip is created against the
        // updated value.
        selectionState.element = selectedName;
        // Old chips are removed first; without this, each click would append a second full row.
        container.removeAllViews();
        // The label combines the text 'الكل ' with the total item count, so 5 items give a label
        // built from that prefix and 5; the null name sets this chip apart from the per-name chips
        // below.
        MessagesActivity.addChip(selectionState, container, activity, itemWidth, items, counts, footer, chatMessage, dialog, TextUtil.appendInt("الكل ", items.size()), null);
        // LinkedHashMap iterates in insertion order, so the chips keep the order in which names
        // were put into counts.
        Iterator iterator = counts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String name = (String) entry.getKey();
            // For a name A with count 3, the label is built from A, a space and 3.
            MessagesActivity.addChip(selectionState, container, activity, itemWidth, items, counts, footer, chatMessage, dialog, TextUtil.concatThree(name, " ", ((Number) entry.getValue()).intValue()), name);
        }
        // The footer is redrawn last, after the chips, with the same selection state.
        MessagesActivity.addFooter(footer, selectionState, items, activity, itemWidth, chatMessage, dialog);
    }
}
