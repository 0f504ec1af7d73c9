package unnamed;

import android.view.View;
import android.widget.EditText;

import com.welvilin.resalaty.LiveRoomActivity;

import java.util.ArrayList;

/**
 * Click handler that stores this button's checked choice in the shared holder, then binds the send
 * action.
 */
public final class SendClickListener implements View.OnClickListener {

    public final BooleanHolder2 holder;
    public final boolean checked;
    public final ArrayList ids;
    public final ArrayList names;
    public final ActionListener left;
    public final ActionListener right;
    public final int count;
    public final LiveRoomActivity activity;
    public final EditText input;

    public SendClickListener(BooleanHolder2 holder, boolean checked, ArrayList ids, ArrayList names, ActionListener left, ActionListener right, int count, LiveRoomActivity activity, EditText input) {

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
        // Set before bind is called, because the same holder is passed to it.
        holder.value = checked;
        LiveRoomActivity.bind(ids, names, left, right, count, activity, holder, input);
    }
}
