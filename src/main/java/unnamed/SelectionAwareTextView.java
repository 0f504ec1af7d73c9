/*
 * Text view that records its latest non-empty selection into a shared ObjectRef that the messages
 * screen can read.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.TextView;

import com.welvilin.resalaty.MessagesActivity;

public final class SelectionAwareTextView extends TextView {
    final Ref.ObjectRef lastSelection;

    public SelectionAwareTextView(MessagesActivity messagesActivity, Ref.ObjectRef actionListener) {
        super(messagesActivity);
        this.lastSelection = actionListener;
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        // Negative or collapsed selections leave the last recorded range unchanged.
        if (start < 0 || end < 0 || start == end) {
            return;
        }
        // Stored as an ordered pair. For example, dragging from 8 back to 3 records (3, 8).
        this.lastSelection.element = new kotlin.Pair(Math.min(start, end), Math.max(start, end));
    }
}
