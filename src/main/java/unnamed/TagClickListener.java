package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.LiveRoomActivity;

import java.util.ArrayList;

/**
 * Click handler for one tag view. It stores the view's tag in choice.element before onTagSelected
 * runs, so the handler sees the picked tag with the captured lists and position.
 */
public final class TagClickListener implements View.OnClickListener {
    public final Ref.ObjectRef choice;
    public final Ref.ObjectRef selection;
    public final LiveRoomActivity activity;
    public final EditText editText;
    public final ArrayList firstList;
    public final int position;
    public final ArrayList secondList;
    public final Ref.BooleanRef room;
    public final TextView tagView;

    public TagClickListener(Ref.ObjectRef choice, TextView textView, ArrayList arrayList, ArrayList arrayList2, Ref.ObjectRef selection, int i, LiveRoomActivity liveRoomActivity, Ref.BooleanRef room, EditText editText2) {
        this.choice = choice;
        this.tagView = textView;
        this.firstList = arrayList;
        this.secondList = arrayList2;
        this.selection = selection;
        this.position = i;
        this.activity = liveRoomActivity;
        this.room = room;
        this.editText = editText2;
    }

    @Override
    public final void onClick(View view) {
        int i = LiveRoomActivity.initMarker;
        // The tag must be a String or the cast throws; a null tag is passed on as null.
        String tag = (String) this.tagView.getTag();
        Ref.ObjectRef choice = this.choice;
        choice.element = tag;
        LiveRoomActivity.onTagSelected(this.firstList, this.secondList, this.selection, choice, this.position, this.activity, this.room, this.editText);
    }
}
