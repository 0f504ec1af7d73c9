/*
 * Click listener for a row of chip views that marks the tapped chip as selected. Each constructor
 * fixes the mode: the SelectionCallback form (mode 0) notifies the callback and hands styling to
 * MessageUiHelper.applySelection. The IntRef form (mode 1) stores the tapped position in a holder
 * shared with its creator and restyles every chip itself. The views list, activity and offset are
 * passed unchanged into the styling calls.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;

import com.welvilin.resalaty.MessageUiHelper;
import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;

// Click handler for chip rows; mode picks between the helper-driven and the inline selection update.
public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final int index;
    public final ArrayList views;
    public final MessagesActivity activity;
    public final float offset;

    /**
     * Mode 1. The creator keeps the same IntRef, so it can read the last tapped position after a
     * click.
     */
    public ViewClickListener(float offsetValue, int position, Ref.IntRef intHolder, MessagesActivity messagesActivity, ArrayList arrayList) {
        mode = 1;
        holder = intHolder;
        index = position;
        views = arrayList;
        activity = messagesActivity;
        offset = offsetValue;
    }

    /**
     * Mode 0. The callback is stored in the shared holder field and cast back in onClick.
     */
    public ViewClickListener(SelectionCallback selectionCallback, ArrayList arrayList, int position, MessagesActivity messagesActivity, float offsetValue) {
        mode = 0;
        holder = selectionCallback;
        views = arrayList;
        index = position;
        activity = messagesActivity;
        offset = offsetValue;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        float offset = this.offset;
        MessagesActivity messagesActivity = activity;
        ArrayList arrayList = views;
        int position = index;
        Object target = holder;
        switch (mode) {
            case 0:
                SelectionCallback selectionCallback = (SelectionCallback) target;
                MessageUiHelper messageUiHelper = MessageUiHelper.INSTANCE;
                // The callback is notified before the chips are restyled.
                selectionCallback.onSelected();
                MessageUiHelper.applySelection(arrayList, position, messagesActivity, offset);
                return;
            // Only mode 1 reaches this branch, since the constructors set just 0 or 1.
            default:
                Ref.IntRef intHolder = (Ref.IntRef) target;
                int messagesFlag = MessagesActivity.DEFAULT_FLAG;
                // The position is recorded before any view is restyled.
                intHolder.element = position;
                int itemIndex = 0;
                // Walks every view, and only the one at the tapped position gets true. For
                // example, with 3 chips and position 1 the flags are false, true, false. A
                // position outside the list leaves all of them false.
                for (Object item : arrayList) {
                    final int nextIndex = itemIndex + 1;
                    // The index can turn negative only through integer overflow. In that case the
                    // helper is called and throw null ends the branch.
                    if (itemIndex < 0) {
                        CollectionUtils2.throwIndexOverflow();
                        throw null;
                    }
                    // Each element is cast to View, so a non-View entry throws ClassCastException.
                    MessagesActivity.applyChipState(messagesActivity, offset, (View) item, itemIndex == position);
                    itemIndex = nextIndex;
                }
                return;
        }
    }
}
