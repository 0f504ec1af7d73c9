/*
 * Click handler that writes a preset checked value into a shared BooleanRef and then has
 * LiveRoomActivity.refreshSelectionViews redraw the selection. The redraw uses the captured ids
 * and names lists, the left and right refs, the count, the activity and the input field. Because
 * holder, left and right are Ref objects shared with other code, the value written here is seen by
 * everything that holds the same reference.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.EditText;

import com.welvilin.resalaty.LiveRoomActivity;

import java.util.ArrayList;

public final class SendClickListener implements View.OnClickListener {

    public final Ref.BooleanRef holder;
    public final boolean checked;
    public final ArrayList ids;
    public final ArrayList names;
    public final Ref.ObjectRef left;
    public final Ref.ObjectRef right;
    public final int count;
    public final LiveRoomActivity activity;
    public final EditText input;

    public SendClickListener(Ref.BooleanRef holder, boolean checked, ArrayList ids, ArrayList names, Ref.ObjectRef left, Ref.ObjectRef right, int count, LiveRoomActivity activity, EditText input) {

        this.holder = holder;
        this.checked = checked;
        this.ids = ids;
        this.names = names;
        this.left = left;
        this.right = right;
        this.count = count;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        int flags = LiveRoomActivity.stateFlags;
        // Set before the redraw, because the same holder is passed to it.
        holder.element = checked;
        LiveRoomActivity.refreshSelectionViews(ids, names, left, right, count, activity, holder, input);
    }
}
